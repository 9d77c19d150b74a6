/*
 * Reads key=value arguments, rebuilds the source output from the listed source roots minus
 * glob-excluded files, unpacks each AAR into its own folder and its jars into the class
 * directories, then runs aapt once. The main-scope unpack must come before the aapt command is
 * built, because it fills the resource-folder list and the package set that aapt receives. The
 * test scope adds classes only. Each output directory is cleared first, so no run keeps files from
 * an earlier one.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (see pom.xml): lays out the app's sources
 * without the files on the exclude list, unpacks the AARs onto the class paths and runs
 * Debian's aapt over the app's and the AARs' resources (R.java and the resource apk).
 */
public class AndroidPrep {
    /**
     * Splits each argument at its first '=', so 'excludes=a=b' gives key excludes and value a=b. A
     * repeated key keeps its last value, and an argument without '=' throws
     * StringIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String arg : args) {
            int i = arg.indexOf('=');
            a.put(arg.substring(0, i), arg.substring(i + 1));
        }
        Path srcOut = Paths.get(a.get("srcOut"));
        deleteTree(srcOut);
        List<PathMatcher> excludes = new ArrayList<>();
        // Patterns may be separated by commas, spaces or newlines; a leading separator yields an
        // empty first token, which is skipped. Each glob is matched against a file's path relative
        // to its source root, e.g. com/app/Foo.java.
        for (String line : a.get("excludes").split("[\\s,]+")) {
            if (!line.isEmpty()) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
        }
        int copied = 0;
        // Roots are copied in the order given, so a file present in two roots ends as the later
        // root's copy.
        for (String dir : a.get("sources").split(",")) {
            copied += copySources(Paths.get(dir), srcOut, excludes);
        }
        System.out.println("AndroidPrep: " + copied + " source files");

        List<Path> resDirs = new ArrayList<>();
        // Sorted and free of duplicates, so the --extra-packages value is the same on every run
        // whatever order the AARs come in.
        Set<String> packages = new TreeSet<>();
        unpackAars(Paths.get(a.get("aarFiles")), Paths.get(a.get("aarDir"), "main"), Paths.get(a.get("classesDir")), resDirs, packages);
        // The null lists keep the test AARs' resources and manifest packages away from aapt.
        unpackAars(Paths.get(a.get("testAarFiles")), Paths.get(a.get("aarDir"), "test"), Paths.get(a.get("testClassesDir")), null, null);
        for (String p : a.get("extraPackages").split(":")) if (!p.isEmpty()) packages.add(p);

        Path rDir = Paths.get(a.get("rDir"));
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", a.get("manifest"), "-I", a.get("framework"), "-J", rDir.toString(), "-F", a.get("resApk"),
                "-S", a.get("res")));
        // aapt lets the first -S match win, so the app's res overrides same-named AAR resources,
        // while --auto-add-overlay lets later folders add resources the app lacks.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's output in the build log; a non-zero exit aborts the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static int copySources(Path from, Path to, List<PathMatcher> excludes) throws IOException {
        if (!Files.isDirectory(from)) return 0;
        int n = 0;
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = from.relativize(f);
                boolean skip = false;
                for (PathMatcher m : excludes) if (m.matches(rel)) { skip = true; break; }
                if (skip) continue;
                Path dest = to.resolve(rel.toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                n++;
            }
        }
        return n;
    }

    static void unpackAars(Path aarFiles, Path outDir, Path classesDir, List<Path> resDirs, Set<String> packages) throws IOException {
        if (!Files.isDirectory(aarFiles)) return;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarFiles, "*.aar")) { ds.forEach(aars::add); }
        // Sorted so that the overwrite order of classes shared by several jars, and the order of
        // the -S folders, do not depend on directory listing order.
        Collections.sort(aars);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = outDir.resolve(name);
            deleteTree(dir);
            unzip(aar, dir, null);
            Path classes = dir.resolve("classes.jar");
            if (Files.exists(classes)) unzip(classes, classesDir, "META-INF/");
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path jar : ds) unzip(jar, classesDir, "META-INF/");
                }
            }
            if (resDirs != null && Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (packages != null && Files.exists(manifest)) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
    }

    static void unzip(Path zip, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))) continue;
                Path dest = to.resolve(e.getName()).normalize();
                // Entry names that normalize to a path outside the target, such as ../x, are
                // skipped.
                if (!dest.startsWith(to)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // Children sort after their parent, so in reverse order they are deleted first and
            // each directory is empty when its turn comes.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
