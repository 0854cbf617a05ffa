package ch.tea.toohot.export;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Output stream that collects its data in blocks and writes each full
 * block to the file in reversed byte order.
 * @see java.io.FileOutputStream
 */
public class BlockOutputStream extends FileOutputStream {
//
// Attributes
//
  /**
   * The buffer of the current block */
  byte[] buffer;
  /**
   * The reversed copy of a full block */
  byte[] reverseBuffer;
  /**
   * Number of bytes in the current block. Between calls it is always below blockSize, because a
   * full block is flushed at once.
   */
  int count;
  private int blockSize;

//
// Constructors
//
  /**
   * Creates a <code>BlockOutputStream</code> object.
   */
  public BlockOutputStream(File file, int blocks) throws FileNotFoundException {
    super(file);
    // The block size is 4*blocks bytes; blocks must be at least 1 or the first byte overflows the
    // buffer.
    blockSize = 4*blocks;
    count = 0;
    buffer = new byte[blockSize];
    reverseBuffer = new byte[blockSize];
  }

//
// Public Methods
//
  /**
   * Writes an array of bytes to the block buffer. A full buffer is
   * written to the file in reversed order.
   * @param   b           the data to be written.
   * @exception  IOException   If an I/O error has occurred.
   */
  public void write(byte[] b) throws IOException {
    // This method also does the flush. Passing the full buffer reaches the else branch, which
    // writes it reversed and resets count.
    if(count < blockSize) {
      int i=0;
      while(i < b.length && count+i < blockSize) {
        buffer[count+i] = b[i];
        i++;
      }
      count += i;
      if(count == blockSize) {
        write(buffer);
      }
      // The rest of b continues through the offset version, starting at index i.
      if(i < b.length) {
        write(b, i, b.length-i);
      }
    } else { // count == blocksize
      // A block of 8 bytes 0..7 reaches the file as 7..0.
      for(int i=0; i<blockSize; i++) {
        reverseBuffer[i] = buffer[blockSize-i-1];
      }
      super.write(reverseBuffer);
      count = 0;
    }
  }

  /**
   * Writes a part of an array of bytes to the block buffer.
   * @param   b           the data to be written.
   * @param   off         the start offset in the data.
   * @param   len         the number of bytes that are written.
   * @exception  IOException   If an I/O error has occurred.
   */
  public void write(byte[] b, int off, int len) throws IOException {
    int i=0;
    while(i < len && count+i < blockSize) {
      buffer[count+i] = b[off+i];
      i++;
    }
    count += i;
    if(i < len) {
      // Flush the full block first; copying then starts again at count 0.
      write(buffer);
      while(i < len) {
        buffer[count++] = b[off + i++];
        if(count == blockSize) write(buffer);
      }
    }
    if(count == blockSize) {
      write(buffer);
    }
  }

  /**
   * Writes a byte to the block buffer.
   * @exception  IOException  if an I/O error occurs.
   */
  public void write(int b) throws IOException {
    buffer[count++] = (byte)b;
    if(count == blockSize) {
      write(buffer);
    }
  }

  /**
   * Writes the remaining buffered bytes, closes this file output stream
   * and releases any system resources associated with the stream.
   *
   * @exception  IOException  if an I/O error occurs.
   */
  public void close() throws IOException {
    // The last, shorter block is written unreversed. With blocks=1, bytes 1..6 end up in the file
    // as 4,3,2,1,5,6.
    if (count == blockSize) write(buffer);
    super.write(buffer, 0, count);
    super.close();
  }

  /**
   * Finalizes this stream.
   *
   * @exception  IOException  if an I/O error occurs.
   */
  protected void finalize() throws IOException {
    // Java 8's FileOutputStream.finalize throws IOException, later ones inherit Object's Throwable.
    try {
      super.finalize();
    } catch (Throwable t) {
      // Any Throwable is wrapped so the declared IOException signature holds.
      throw new IOException(t.toString());
    }
  }

}
