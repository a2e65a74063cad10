/*
 * A PrintWriter whose println overloads write the value with the inherited print and then a bare
 * "\n" straight to the wrapped writer, whatever the platform line separator. It keeps its own
 * reference to that writer and its autoFlush flag, because the line ending bypasses the
 * superclass's println. The OutputStream constructors wrap the stream in a buffered writer using
 * the platform's default encoding.
 */
package oracle.disco.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * A print writer whose println methods always end lines with "\n".
 */
public class StringPrintWriter extends PrintWriter
{
  public StringPrintWriter( Writer wr )
  {
     this( wr, false );
  }

  public StringPrintWriter( Writer wr,
                            boolean autoFlush )
  {
     super( wr, autoFlush );

    // This writer is also the superclass's lock object, so the synchronized blocks here use the
    // same monitor as print.
    _out = wr;
    _autoFlush = autoFlush;
  }

  public StringPrintWriter( OutputStream out )
  {
     this( out, false );
  }

  public StringPrintWriter( OutputStream out,
                            boolean autoFlush )
  {
     this( new BufferedWriter( new OutputStreamWriter( out )), autoFlush );
  }

  private void _ensureOpen() throws IOException
  {
    if ( _out == null )
    {
      throw new IOException( "Stream Closed" );
    }
  }


  /**
   * Flushes only the wrapped writer, and only when autoFlush was requested.
   */
  private void _newLine()
  {
    // an interrupted write restores the thread's interrupt flag,
    // any other failure sets the error flag
    try
    {
      synchronized ( lock )
      {
        _ensureOpen();
        _out.write( "\n" );
        if ( _autoFlush == true )
        {
          _out.flush();
        }
      }
    }
    catch ( InterruptedIOException ioe )
    {
      Thread.currentThread().interrupt();
    }
    catch ( IOException ioe )
    {
      setError();
    }
    return;
  }

  public void println()
  {
    // Holding the lock across print and _newLine keeps each value and its line ending together
    // when several threads share this writer. Re-entering the lock inside _newLine is allowed.
    synchronized ( lock )
    {
      _newLine();
    }
  }

  public void println(boolean x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(char x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(int x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(long x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(float x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(double x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(char x[])
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(String x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  public void println(Object x)
  {
    synchronized ( lock )
    {
      print( x );
      _newLine();
    }
  }

  /**
   * Delegates to the wrapped writer: with a StringWriter this yields the text written so far,
   * while the OutputStream constructors give a BufferedWriter's default text.
   */
  public String  toString()
  {
    return _out.toString();
  }


  /************************/
  /* INSTANCE VARIABLES   */
  /************************/

  private Writer  _out;
  /**
   * Copy of the constructor's autoFlush flag, read by _newLine.
   */
  private boolean _autoFlush;
}
