package ch.tea.toohot.export;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Liest einen URL-Strom blockweise in einen Puffer; vollstaendig gefuellte
 * Bloecke werden dabei in umgekehrter Reihenfolge abgelegt.
 */
public class PrefetchInputStream extends InputStream
{
    private InputStream source;
    private byte[] buffer, tempBuffer;
    private int validEnd, readPos, bufferSize;

    /**
     *
     * @param url URL
     * @param size int
     * @throws IOException
     */
    public PrefetchInputStream(URL url, int size) throws IOException
    {
        source = url.openStream();
        init(size);
    }

    /**
     *
     * @param buff byte[]
     * @return int
     * @throws IOException
     */
    public int read(byte[] buff) throws IOException
    {
        int count = 0;
        // wenn am Ende: nachfuellen
        if (readPos >= validEnd)
        {
            // Refill: read into tempBuffer until it is full or the source returns no more bytes.
            // The loop stops as soon as read() gives 0 or less.
            int toRead = bufferSize;
            int got;
            do
            {
                got = source.read(tempBuffer, bufferSize-toRead, toRead);
                if (got > 0) toRead -= got;
            }
            // lesen bis Puffer voll oder Strom zu Ende
            while (got > 0 && toRead > 0);
            // This is how many bytes actually arrived. It equals bufferSize only when every block
            // came in complete.
            int valid = bufferSize-toRead;
            // gesamter Puffer gefuellt?
            if (valid == bufferSize)
            {
                // ja: invertieren
                for (int i=0; i < bufferSize; i++)
                    buffer[i] = tempBuffer[bufferSize-i-1];
            }
            else
            {
                // nein: unveraendert kopieren
                for (count=0; count < valid; count++)
                    buffer[count] = tempBuffer[count];
                // Only a short last block moves validEnd below bufferSize. After that, no further
                // refill is triggered.
                validEnd = valid;
            }
            readPos = 0;
            if (buff != buffer)
                return read(buff, 0, buff.length);
        }
        // noch Daten im Puffer
        else
        {
            // hoechstens gefordert
            for (int toRead = buff.length, i=0; i < toRead && readPos+i < validEnd; i++, count++)
                buff[i] = buffer[readPos+i];
            readPos += count;
            // The buffer ran out before buff was filled and the stream has not ended yet, so
            // refill and copy the rest.
            if (count < buff.length && validEnd == bufferSize)
            {
                // nachfuellen
                read(buffer);
                count += Math.max(read(buff, count, buff.length-count), 0);
            }
        }
        return count > 0 || buff.length == 0 ? count : -1;
    }

    /**
     *
     * @param buff byte[]
     * @param offset int
     * @param length int
     * @return int
     * @throws IOException
     */
    public int read(byte[] buff, int offset, int length) throws IOException
    {
        int count = 0;
        // Copy at most length bytes, and never beyond validEnd.
        for (int toRead = length, i=0; i < toRead && readPos+i < validEnd; i++, count++)
            buff[offset+i] = buffer[readPos+i];
        readPos += count;
        // As in read(byte[]), refill only while full blocks are still arriving.
        if (count < length && validEnd == bufferSize)
        {
            // nachfuellen
            read(buffer);
            while (count < length && readPos < validEnd)
                buff[offset+count++] = buffer[readPos++];
        }
        return count > 0 || length == 0 ? count : -1;
    }

    /**
     *
     * @return int
     * @throws IOException
     */
    public int read() throws IOException
    {
        // This refills when the buffer is used up, returns -1 after the end and refills as soon
        // as readPos reaches the buffer end.
        if (readPos >= validEnd)
            read(buffer);
        if (readPos >= validEnd)
            return -1;
        byte next = buffer[readPos++];
        if (readPos == bufferSize)
            read(buffer);
        // The mask turns the signed byte into the InputStream range 0..255.
        return next & 0xff;
    }

    /**
     *
     * @throws IOException
     */
    public void close() throws IOException
    {
        source.close();
    }

    /**
     * The buffer holds four times the requested size, so a size of 1024 gives 4096 bytes. Both
     * validEnd and readPos start at bufferSize, so the first read() finds the buffer used up and
     * refills it.
     */
    private void init(int size)
    {
        bufferSize = 4*size;
        buffer = new byte[bufferSize];
        validEnd = bufferSize;
        readPos = bufferSize;
        tempBuffer = new byte[bufferSize];
    }
}
