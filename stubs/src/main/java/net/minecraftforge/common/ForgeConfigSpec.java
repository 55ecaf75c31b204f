// Stand-in for Minecraft Forge 1.20.1: config spec built in code, loaded from and corrected into a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the TOML file (empty when absent); every missing or refused value is corrected: to its
     * default, or, for a list, to the entries its validator takes while any are left.
     * The file is rewritten in spec order, with comments and without unknown entries, when it differs.
     */
    public synchronized void load(Path file) {
        CommentedConfig read = TomlFormat.newConfig(), out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean exists = Files.exists(file);
        if (exists) TomlFormat.instance().createParser().parse(file, read, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
        for (ConfigValue<?> v : values) {
            Object raw = read.get(v.path);
            out.set(v.path, v.valid.test(raw) ? raw : v.correct(raw));
            out.setComment(v.path, v.comment);
            v.load(out.get(v.path));
        }
        if (exists && read.equals(out)) return;
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = {};

        public Builder push(String name) {
            path.addAll(List.of(name.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without push()");
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def, comment()));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(key(name), def, comment(),
                    o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)) {
                @Override
                Object correct(Object raw) {
                    List<?> kept = raw instanceof List<?> l ? l.stream().filter(elementValidator).toList() : List.of();
                    return kept.isEmpty() ? super.correct(raw) : kept;
                }
            });
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            // The range is always written as min ~ max. Forge writes "> min" or "< max" when the
            // other bound is the type's extreme value.
            String c = comment() + "\n Range: " + min + " ~ " + max;
            return add(new IntValue(key(name), def, c, o -> o instanceof Integer i && i >= min && i <= max));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Unbalanced push(): " + path);
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private List<String> key(String name) {
            List<String> k = new ArrayList<>(path);
            k.addAll(List.of(name.split("\\.")));
            return List.copyOf(k);
        }

        private String comment() {
            String c = comment.length == 0 ? "" : " " + String.join("\n ", comment);
            comment = new String[0];
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Predicate<Object> valid;
        private volatile T value;

        private ConfigValue(List<String> path, T def, String comment, Predicate<Object> valid) {
            this.path = path;
            this.def = def;
            this.comment = comment;
            this.valid = valid;
        }

        Object correct(Object raw) {
            return def;
        }

        /** The loaded value, or the default before any load. */
        public T get() {
            // Before any load this returns the default. Forge's get throws IllegalStateException
            // while the config is not loaded.
            T v = value;
            return v == null ? def : v;
        }

        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            value = (T) (raw instanceof List<?> l ? List.copyOf(l) : raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(List<String> path, int def, String comment, Predicate<Object> valid) {
            super(path, def, comment, valid);
        }
    }
}
