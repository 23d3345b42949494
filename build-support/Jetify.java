/*
 * Turns the command-line arguments into input/output file mappings, builds a Jetifier processor
 * from the library's default configuration and transforms all the mappings in one call.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** Runs Jetifier over pairs of files: IN OUT [IN OUT ...] (android.support references become androidx). */
public class Jetify {
    public static void main(String[] args) {
        // A LinkedHashSet keeps the mappings in argument order.
        Set<FileMapping> mappings = new LinkedHashSet<>();
        // The loop stops before a lone trailing argument, so with an odd count the last path is
        // ignored.
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, true, false, null);
        processor.transform2(mappings, true, false);
    }
}
