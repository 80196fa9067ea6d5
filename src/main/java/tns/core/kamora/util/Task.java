package tns.core.kamora.util;

/**
 * A piece of work that a progress dialog runs on a thread of its own.
 */
public interface Task
{
  void run();
}
