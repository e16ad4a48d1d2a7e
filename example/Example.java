import com.drabenor.booksmart.slurpers.word.model.WordImport;

import fix.rtf.RTFReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.text.DefaultStyledDocument;

/**
 * Runs the library on the file given: a Word import for .doc and .docx, an RTF read for .rtf.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        File file = new File(args[0]);
        String name = file.getName().toLowerCase();
        if (name.endsWith(".rtf")) {
            DefaultStyledDocument document = new DefaultStyledDocument();
            RTFReader reader = new RTFReader(document);
            try (InputStream in = new FileInputStream(file)) {
                reader.readFromStream(in);
            }
            reader.close();
            System.out.println(document.getText(0, document.getLength()));
        }
        else {
            System.out.println(WordImport.performImport(file));
        }
    }
}
