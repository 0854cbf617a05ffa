package ch.tea.toohot.export;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Textvorlage mit Platzhaltern der Form ${name}.
 */
public class TemplateFile
{
    private String content;

    public void load(String filename) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-8"));
        String line;

        // readLine() drops the line breaks, so a line break is put back after each loaded line.
        while ((line = in.readLine()) != null)
            buf.append(line).append('\n');
        in.close();

        content = buf.toString();
    }

    public String findPlaceholderName()
    {
        int start = content.indexOf("${");
        if (start >= 0)
        {
            int end = content.indexOf("}", start);
            if (start < end-3)
                return content.substring(start+2, end);
        }

        return null;
    }

    public void replacePlaceholder(String name, String text)
    {
        // Pattern.quote makes regex characters in name match literally, and quoteReplacement does
        // the same for '$' and '\' in text. Every occurrence is replaced.
        String key = "\\$\\{"+Pattern.quote(name)+"\\}";
        content = content.replaceAll(key, Matcher.quoteReplacement(text == null ? "" : text));
    }

    public void save(String filename) throws IOException
    {
        // The text is saved with the line breaks put back on load.
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
        out.write(content);
        out.flush();
        out.close();
    }
}
