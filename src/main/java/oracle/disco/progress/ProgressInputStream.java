/*
 * Wraps an input stream and reports read progress through an AbstractProgressEventSource. Only the
 * array read methods report: the first one fires an update before reading, each successful read
 * adds its byte count and fires an update, and end of stream or close fires a single done event.
 * Single-byte read, skip, mark and reset pass straight through without touching the count.
 */
package oracle.disco.progress;

import java.io.IOException;
import java.io.InputStream;

import oracle.disco.ui.DiscoUIUtils;

public class ProgressInputStream extends InputStream
{
  public static final int BYTE_COUNT_UNKNOWN = -1;
  
  public ProgressInputStream(InputStream inputStream, AbstractProgressEventSource eventSource)
  {
    this(inputStream, eventSource, BYTE_COUNT_UNKNOWN, null, null);
  }
  
  public ProgressInputStream(InputStream inputStream, AbstractProgressEventSource eventSource, int byteCount, String stepString, String progressStringFormat)
  {
    super();
    // Only the stream is checked here; the event source is stored as given.
    if (inputStream == null)
    {
      throw new IllegalArgumentException();
    }
    _inputStream = inputStream;
    _eventSource = eventSource;
    _byteCount = byteCount;
    _stepString = stepString;
    _percentFormat = progressStringFormat;
  }
  
  public int getProgressState()
  {
    if (_isDone)
    {
      return ProgressPaneEvent.STATE_DONE;
    }
    return ProgressPaneEvent.STATE_UPDATE;
  }
  
  public int read() throws IOException
  {
    return _inputStream.read();
  }

  public int read(byte []buf) throws IOException
  {
    return read(buf, 0, buf.length);
  }
  
  public int read(byte []buf, int start, int len) throws IOException
  {
    if (_currIndex == 0)
    {
      _fireProgressUpdateEvent();
    }
    int numRead = _inputStream.read(buf, start, len);
    if (numRead != -1)
    {
      _currIndex += numRead;
      _fireProgressUpdateEvent();
    }
    else
    {
      _fireProgressDoneEvent();
    }
    return numRead;
  }

  public long skip(long n) throws IOException
  {
    return _inputStream.skip(n);
  }

  public int available() throws IOException
  {
    return _inputStream.available();
  }

  public void close() throws IOException
  {
    _inputStream.close();
    _fireProgressDoneEvent();
  }

  public void mark(int readLimit)
  {
    _inputStream.mark(readLimit);
  }

  public void reset() throws IOException
  {
    _inputStream.reset();
  }

  public boolean markSupported()
  {
    return _inputStream.markSupported();
  }

  private void _fireProgressUpdateEvent()
  {
    String stepString = _stepString != null ? _stepString : "";
    int percentComplete = ProgressPaneEvent.PERCENT_COMPLETE_UNKNOWN;
    String progressString = "";
    if (_byteCount != BYTE_COUNT_UNKNOWN)
    {
      // Widened to long before multiplying so large counts do not overflow int; for example 500 of
      // 2000 bytes gives 25, while without a byte count the percent stays unknown and the progress
      // text empty.
      percentComplete = (int)(((long)_currIndex * 100) / _byteCount);
      if (_percentFormat != null)
      {
        progressString = DiscoUIUtils.formatString(_percentFormat, String.valueOf(percentComplete));
      }
    }
    
    _eventSource.fireProgressEvent(ProgressPaneEvent.STATE_UPDATE, percentComplete, stepString, progressString, false);
  }

  private void _fireProgressDoneEvent()
  {
    // Guarded so that reaching end of stream and then closing fires done only once.
    if (!_isDone)
    {
      _eventSource.fireProgressEvent(ProgressPaneEvent.STATE_DONE);
      _isDone = true;
    }
  }

  private InputStream _inputStream;
  AbstractProgressEventSource _eventSource;
  private int _byteCount;
  private String _stepString;
  private String _percentFormat;
  private transient int _currIndex;
  private transient boolean _isDone;
}
