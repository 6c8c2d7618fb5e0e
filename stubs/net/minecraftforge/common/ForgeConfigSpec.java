// Stand-in for Forge 47 (not served by any registry): a config of commented boolean options, read from and written to TOML with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<BooleanValue> values = new ArrayList<>();

    // Reads the file into the options; a missing file is first written with the defaults
    public void load(Path file) {
        boolean missing = !Files.exists(file);
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build()) {
            config.load();
            for (BooleanValue value : values) {
                if (missing) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                }
                Object read = config.get(value.path);
                // A key that is missing or not boolean in an existing file falls back to its
                // default here without being written back. Forge corrects and saves such a file.
                value.value = read instanceof Boolean ? (Boolean) read : value.defaultValue;
            }
            if (missing) config.save();
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            comment = null;
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return spec; }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private final String comment;
        private Boolean value;

        BooleanValue(String path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * Before load this stub returns null, whereas Forge throws when a value is read before its
         * config is loaded.
         */
        public Boolean get() { return value; }
    }
}
