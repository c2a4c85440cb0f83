// Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
// resources with Debian's aapt2 into R classes and the resource package Robolectric loads, and copies
// the sources that compile (all but the pom's <excluded.sources> list) to the compiler's source folder.
// Usage: java Prepare.java <basedir> <builddir> <excluded list>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    /**
     * Given to aapt2 link as -I, so app and library resources can refer to the platform's
     * framework resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Packages whose R.java the first commit holds: no R is generated again for them. */
    static final Set<String> OWN_R = Set.of("androidx.lifecycle.ktx", "androidx.lifecycle.viewmodel.ktx",
            "com.google.android.gms.tagmanager.impl");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        // The third argument is optional and may be split by whitespace, commas or both; the
        // TreeSet drops blanks and duplicates, so an absent or empty list gives an empty set and
        // excludes nothing.
        Set<String> excluded = Arrays.stream(args.length > 2 ? args[2].split("[\\s,]+") : new String[0])
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toCollection(TreeSet::new));
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        List<Path> resDirs = new ArrayList<>();
        Set<String> rPackages = new TreeSet<>();
        // The app's own package always gets an R class, whatever the AARs hold.
        rPackages.add("com.ralberex.eugdpr");
        // "aars" is handled before "test-aars", which the duplicate check in the loop relies on.
        for (String kind : new String[] {"aars", "test-aars"}) {
            Path dir = build.resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            // Sorting fixes the order of extraction and of resDirs; when two jars hold the same
            // class name, the later one's file overwrites the earlier.
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                // A test AAR whose file name also appears among the main AARs is skipped, so its
                // classes land only once, in classes.
                if (kind.equals("test-aars") && Files.exists(build.resolve("aars").resolve(aar.getFileName()))) continue;
                Path out = build.resolve("aar").resolve(name);
                // An already unpacked folder is reused as it stands, so repeated builds don't
                // unzip again.
                unzip(aar, out);
                Path target = kind.equals("aars") ? classes : testClasses;
                String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                boolean readsR = false;
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs")))
                    try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // Class files name R's nested classes in slash form, so package "androidx.core"
                // gives the prefix "androidx/core/R$", which matches references such as R$string;
                // a manifest without a package gives a null prefix and readsR stays false.
                for (Path jar : jars) readsR |= extractClasses(jar, target, pkg == null ? null : pkg.replace('.', '/') + "/R$");
                // Only main AARs add resource folders and R packages; test AARs add classes only.
                if (kind.equals("aars")) {
                    Path res = out.resolve("res");
                    if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res);
                    if (pkg != null && readsR && !OWN_R.contains(pkg)) rPackages.add(pkg);
                }
            }
        }
        Path appRes = base.resolve("src/main/res");
        // Added last, so under aapt2's overlay rules the app's own values win over a library's
        // conflicting ones.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        link(base, build, resDirs, rPackages);
        copySources(base.resolve("src/main/java"), build.resolve("app-src"), excluded);
        // Robolectric reads this file from the test class path to find the manifest, the linked
        // resource package and the R package.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.ralberex.mobile\n");
    }

    /**
     * Returns true at the first regular file, so a tree of empty folders counts as empty.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path out) throws IOException {
        if (Files.isDirectory(out)) return;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves out are dropped, and directory entries are
                // skipped because createDirectories below builds each parent.
                if (!p.startsWith(out) || e.isDirectory()) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies a jar's classes into a folder; tells whether any class reads the given R prefix. */
    static boolean extractClasses(Path jar, Path target, String rPrefix) throws IOException {
        boolean readsR = false;
        byte[] needle = rPrefix == null ? null : rPrefix.getBytes("UTF-8");
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // META-INF is skipped except .kotlin_module files, which Kotlin looks up there;
                // module-info classes are left out too.
                if (e.isDirectory() || n.endsWith("module-info.class")
                        || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
                // The whole entry is read once so the same bytes serve both the R search and the
                // write.
                byte[] data = in.readAllBytes();
                // The search stops after the first match, but every later entry is still copied.
                if (needle != null && !readsR && n.endsWith(".class") && indexOf(data, needle) >= 0) readsR = true;
                Path p = target.resolve(n);
                Files.createDirectories(p.getParent());
                Files.write(p, data);
            }
        }
        return readsR;
    }

    static int indexOf(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." attribute in the raw text; a missing file or no match
        // gives null.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void link(Path base, Path build, List<Path> resDirs, Set<String> rPackages) throws Exception {
        Path compiled = build.resolve("aapt2");
        // Clears the zips of earlier runs so none outlives a removed resource folder.
        deleteTree(compiled);
        Files.createDirectories(compiled);
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", build.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--no-version-vectors", "--java", build.resolve("generated-sources/r").toString(),
                "--output-text-symbols", build.resolve("R.txt").toString(),
                "--extra-packages", String.join(":", rPackages)));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        int i = 0;
        for (Path res : resDirs) {
            // Names run 000.zip, 001.zip and so on in resDirs order, and the -R flags keep that
            // order for the overlay.
            Path zip = compiled.resolve(String.format("%03d.zip", i++));
            run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString()));
            cmd.addAll(List.of("-R", zip.toString()));
        }
        // Emptied so that R classes of packages no longer listed don't stay behind.
        deleteTree(build.resolve("generated-sources/r"));
        Files.createDirectories(build.resolve("generated-sources/r"));
        run(cmd);
    }

    static void copySources(Path src, Path out, Set<String> excluded) throws IOException {
        // The output is rebuilt from scratch, which also keeps Files.copy from failing on an
        // existing target.
        deleteTree(out);
        Set<String> unused = new TreeSet<>(excluded);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                // Paths are compared in slash form relative to src; each excluded entry is used up
                // by its first match, and what is left at the end was never found.
                if (unused.remove(rel)) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
            }
        }
        for (String u : unused) System.err.println("[prepare] excluded but not found: " + u);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is already empty
            // when deleted; the paths are collected before any deletion starts.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends the tool's output to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build, and the message names only the first two words, such as
        // "aapt2 link".
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
