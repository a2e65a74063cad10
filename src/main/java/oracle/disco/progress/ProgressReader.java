package oracle.disco.progress;

import java.io.IOException;
import java.io.Reader;

import oracle.disco.ui.DiscoUIUtils;

/**
 * A Disco-specific impl of {@link java.io.Reader}, which generates
 * progress update and done events as data is read from the source,
 * which is provided at construction-time by the creator.
 */
public class ProgressReader
  extends Reader
{
  /**
   * A _charCount setting which indicates that the number of characters
   * to be read is unknown.
   */
  public static final int CHAR_COUNT_UNKNOWN = -1;

  private Reader _reader;
  AbstractProgressEventSource _eventSource;
  private int _charCount;
  private String _stepString;
  private String _percentFormat;
  private transient int _currIndex;
  private transient boolean _isDone;


  /**
   * Constructs a <code>ProgressReader</code> that generates as many
   * progress update events as possible, but does not include an extra
   * note (e.g., number of characters read or nominal percent complete).
   * @param reader the source of the data
   * @param eventSource the source of any generated progress events
   */
  public ProgressReader(Reader reader,
                        AbstractProgressEventSource eventSource)
  {
    this(reader, eventSource, CHAR_COUNT_UNKNOWN, null, null);
  }


  /**
   * Constructs a <code>ProgressReader</code>.
   * @param reader the source of the data
   * @param eventSource the source of any generated progress events
   * @param charCount the <em>total</em> number of characters to be
   * read, or {@link #CHAR_COUNT_UNKNOWN} if not known in advance
   * @param stepString part of the message for any generated update
   * events. Example: "Processed *STEP* characters"
   * @param percentFormat part of the format for any generated
   * update events. Example: "*STEP* percent complete"
   */
  public ProgressReader(Reader reader,
                        AbstractProgressEventSource eventSource,
                        int charCount,
                        String stepString,
                        String percentFormat)
  {
    // Locks on the wrapped reader, so it must be non-null before the check below can run.
    super(reader);

    if (reader == null)
    {
      throw new IllegalArgumentException();
    }

    _reader = reader;
    _eventSource = eventSource;
    _charCount = charCount;
    _stepString = stepString;
    _percentFormat = percentFormat;
  }


  /**
   * Returns the state of this <code>ProgressReader</code>,
   * based on the current state of data access.
   */
  public int getProgressState()
  {
    // 2 once the done event has fired, 0 before; these match the state values passed to
    // fireProgressEvent.
    if (_isDone)
    {
      return 2;
    }
    else
    {
      return 0;
    }
  }


  /**
   * Forwards to the enclosed <code>Reader</code>.
   */
  public boolean ready()
    throws IOException
  {
    return _reader.ready();
  }


  /**
   * Forwards to the enclosed <code>Reader</code>, generating a progress
   * event before the first read, after each successful read, and a done
   * event at the end of the data.
   */
  @Override
  public int read(char[] cbuf, int off, int len)
    throws IOException
  {
    if (_currIndex == 0)
    {
      // Fired once before any data arrives so listeners see a start at zero; it fires again on a
      // later call only if every earlier read returned zero characters.
      _fireProgressUpdateEvent();
    }

    int readCount = _reader.read(cbuf, off, len);
    if (readCount != -1)
    {
      _currIndex += readCount;
      _fireProgressUpdateEvent();
    }
    else
    {
      // End of data reports done; the _isDone guard keeps a later close() from firing it a second
      // time.
      _fireProgressDoneEvent();
    }

    return readCount;
  }


  /**
   * Forwards to the enclosed <code>Reader</code>.
   */
  @Override
  public void close()
    throws IOException
  {
    _reader.close();
    // The underlying reader is closed before the done event, so an IOException from close skips
    // the event.
    _fireProgressDoneEvent();
  }


  private void _fireProgressUpdateEvent()
  {
    String stepString = (_stepString != null ? _stepString : "");
    int percentComplete = -1;
    String percentCompleteString = "";

    // With an unknown total the event carries -1 and an empty percent string rather than a
    // computed value.
    if (_charCount != CHAR_COUNT_UNKNOWN)
    {
      // Integer percent of the total read so far, e.g. 250 of 1000 characters gives 25; the
      // product can overflow int once more than about 21 million characters have been read.
      percentComplete = (_currIndex * 100) / _charCount;

      if (_percentFormat != null)
      {
        percentCompleteString =
          DiscoUIUtils.formatString(_percentFormat,
                                    String.valueOf(percentComplete));
      }
    }

    _eventSource.fireProgressEvent(0,
                                   percentComplete,
                                   stepString,
                                   percentCompleteString,
                                   false);
  }

  private void _fireProgressDoneEvent()
  {
    // Ensures listeners get at most one done event however end of data and close interleave.
    if (!_isDone)
    {
      _eventSource.fireProgressEvent(2);
      _isDone = true;
    }
  }
}
