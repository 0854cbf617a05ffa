/*
 * Pairs a Folder with a File and a flag; startSession hands a path to that Folder, and setters
 * replace the file or flag.
 */
package ch.tea.toohot.model;

import ch.tea.toohot.entries.Folder;
import java.io.File;

public class FileTarget {
Folder session;	File file; Boolean flag;

  FileTarget (Folder session, boolean checkValue, File file){
	this.session = session; this.flag = new Boolean (checkValue);
	this.file = file;
  }
  FileTarget (Folder session, boolean checkValue, String fileName){
  // Wraps the name in a File and reuses the other constructor.
  this (session, checkValue, new File(fileName));
  }

   public void setFile(String fileName){ file = new File(fileName); }
   public void setFlag(boolean state){ flag = state; }
   public void startSession(String aFolder){ session.setPath(aFolder); }
}
//file: FileTarget.java
