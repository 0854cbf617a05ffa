/*
 * Accepts only file names ending in one of two fixed license file suffixes, whatever the
 * directory; a null name is rejected.
 */
package ch.tea.toohot.export;

import java.io.File;
import java.io.FilenameFilter;

public class LicenseFilter implements FilenameFilter
{
   private String licenseFileName = ".arensus-applet-license.txt";
   private String appletLicenseName = ".applet.licence.text";

   public LicenseFilter()
   {
   }

   public boolean accept(File dir, String name)
   {
      if (name!= null)
      {
         return name.endsWith(licenseFileName) || name.endsWith(appletLicenseName);
      }
      return false;
   }
}
