/*
 * Writes the name filters of the held Category into a zip archive with a single fixed entry. Each
 * filter is written as "name,pattern||", all concatenated into one text.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.category.Category;
import ch.tea.toohot.filter.NameFilter;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipSaver extends DataHolder
{
   private static String entryName = "toohot_kw_basisdaten.dat";

   public ZipSaver()
   {
   }

   public ZipSaver(Category data)
   {
      super(data);
   }

   public void save(String name)
      throws java.io.IOException
   {
      // model must be set first, either through the constructor or setDatabase, because its
      // entries are read here.
      Vector filter = model.getEntries();

      BlockOutputStream blockOut = new BlockOutputStream(new File(name), 256);
      ZipOutputStream zipOut = new ZipOutputStream(blockOut);

      zipOut.setLevel(Deflater.BEST_COMPRESSION);

      zipOut.putNextEntry(new ZipEntry(entryName));
      String outputText;
      for (Enumeration entries = filter.elements(); entries.hasMoreElements();)
      {
         NameFilter sFilter = (NameFilter)entries.nextElement();
         // No other separator is added, so filters a with pattern x* and b with pattern y give
         // "a,x*||b,y||".
         outputText = sFilter.name + "," + sFilter.pattern + "||";
         byte[] b = outputText.getBytes();
         zipOut.write(b, 0, b.length);
      }
      // finish completes the zip data without closing the stream, so the underlying stream is
      // closed separately afterwards.
      zipOut.finish();

      blockOut.close();
   }
}
