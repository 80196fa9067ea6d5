package tns.core.kamora.util;

/**
 * Measures the time between start() and stop() in milliseconds.
 */
public class IntervalTimer
{
  long _start;
  long _stop;

  public void start()
  {
    _start = System.currentTimeMillis();
  }

  public void stop()
  {
    _stop = System.currentTimeMillis();
  }

  public long getTime()
  {
    return _stop - _start;
  }
}
