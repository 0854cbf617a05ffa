/*
 * Buffers written bytes in a fixed-size block and writes each full block to the file with its byte
 * order reversed. All three write methods fill the same buffer and, once count reaches blockSize,
 * call write(byte[]) on it; that call's else branch performs the reversal and resets count. close
 * writes any remaining partial block in its original order.
 */
package ch.tea.toohot.export;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReversedBlockOutputStream extends FileOutputStream {

    private int blockSize;
    int count;
    byte[] buffer;
    byte[] reversed;

    public ReversedBlockOutputStream(File file, int blocksize) throws FileNotFoundException {
        super(file);
        // The buffer holds four bytes per unit of blocksize: blocksize 2 gives 8 bytes, which
        // reach the file as bytes 7 down to 0.
        this.blockSize = 4*blocksize;
        this.count = 0;
        this.buffer = new byte[this.blockSize];
        this.reversed = new byte[this.blockSize];
    }

    public void write(byte[] b) throws IOException {
        // This method doubles as the block flush: when called with count already at blockSize, it
        // skips copying and instead reverses and writes the buffer.
        if (count < blockSize) {
            int i = 0;
            for (i = 0; i < b.length && count + i < blockSize; i++) {
                buffer[count + i] = b[i];
            }
            count += i;
            if (i < b.length) {
                // buffer is full
                write(buffer);
                write(b, i, b.length - i);
            }
            if (count == blockSize) {
                write(buffer);
            }
            return;
        } else {
            for (int i = 0; i < blockSize; i++) {
                reversed[i] = buffer[blockSize - i - 1];
            }
            super.write(reversed);
            count = 0;
        }
    }

    public void write(byte[] b, int off, int len) throws IOException {
        int i;
        for (i = 0; i < len && count + i < blockSize; i++) {
            buffer[count + i] = b[off + i];
        }
        count += i;
        if (i < len) {
            // buffer is full
            write(buffer);

            while (i < len) {
                if (count == blockSize) {
                    write(buffer);
                }
                buffer[count++] = b[off + i++];
            }
        }
        if (count == blockSize) {
            write(buffer);
        }
    }

    public void write(int b) throws IOException {
        buffer[count++] = (byte) b;
        if (count == blockSize) {
            write(buffer);
        }
    }

    public void close() throws IOException {
        if (count == blockSize) write(buffer);
        super.write(buffer, 0, count);
        super.close();
    }

    protected void finalize() throws IOException {
        // Java 8's FileOutputStream.finalize throws IOException, later ones inherit Object's Throwable.
        try {
            super.finalize();
        } catch (Throwable t) {
            throw new IOException(t.toString());
        }
    }
}
