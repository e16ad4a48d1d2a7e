package fix.rtf;

import java.util.Dictionary;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The default {@link Destination} to derive from: it ignores text, binary data and groups, and
 * handles no keyword, so that the {@link RTFReader} gets to handle them itself.
 */
public abstract class AbstractDestination implements Destination {

  private static final AtomicLong COUNT = new AtomicLong();

  private final String key = "dest" + COUNT.incrementAndGet();

  public AbstractDestination() {
  }

  /** A key unique to each destination; the list tables store their entries under it. */
  public String getKey() {
    return key;
  }

  @Override
  public void handleBinaryBlob(byte[] data) {
  }

  @Override
  public void handleText(String text) {
  }

  @Override
  public boolean handleKeyword(String keyword) {
    return false;
  }

  @Override
  public boolean handleKeyword(String keyword, int arg) {
    return false;
  }

  @Override
  public void begingroup() {
  }

  @Override
  public void endgroup(Dictionary oldState) {
  }

  @Override
  public void close() {
  }
}
