// Build step run by the pom (maven-antrun, Java source-file mode): turns the served AARs into what javac,
// aapt and Robolectric need. Unpacks each AAR (emoji's support-library ones through Jetifier first), puts its
// classes.jar on the class path (target/classes; androidx.test ones into target/test-classes), rewrites the
// three things Debian's aapt v1 rejects in their res/, links all resources into target/app.ap_ and writes R
// for the app package and for every AAR package into target/generated-sources/r.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Resources {
    public static void main(String[] args) throws Exception {
        // Three positional arguments are expected: the project base directory, the package that
        // receives the linked R class, and the framework resource jar passed to aapt with -I. A
        // missing one ends the run with ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]);
        String appPackage = args[1];
        String frameworkRes = args[2];
        Path target = base.resolve("target");
        Path aars = target.resolve("aars");
        Path unpacked = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("app.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");

        // The app's own res directory is the first -S entry. aapt v1 gives the leftmost match
        // precedence, so app resources override AAR resources of the same name.
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        // A TreeSet keeps package names sorted and unique, so two AARs with the same package
        // produce a single R file.
        Set<String> packages = new TreeSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting by file name fixes the order of unpacking and of the -S list from run to
            // run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            // Only a trailing .aar is stripped, so "x.y-1.0.aar" unpacks into target/aar/x.y-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            if (name.startsWith("com.vanniktech.")) {
                Path jetified = target.resolve("aars-jetified").resolve(aar.getFileName());
                Files.createDirectories(jetified.getParent());
                // The jetified copy works as a cache. If it already exists, the transform is
                // skipped, so a changed source AAR is not converted again until the copy is
                // deleted.
                if (!Files.exists(jetified)) {
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                            false, false, false, false, false, null)
                            .transform2(Set.of(new FileMapping(aar.toFile(), jetified.toFile())), true, false);
                }
                // From here on, the jetified copy is what gets unpacked and read, not the served
                // file.
                aar = jetified;
            }
            boolean testOnly = name.startsWith("androidx.test.");
            // unzip overwrites existing files, so a rerun unpacks over the previous output without
            // cleaning it first.
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            // Every AAR's classes.jar is unpacked into one shared directory. A later AAR in sorted
            // order overwrites any class file with the same path.
            if (Files.exists(jar)) unzip(jar, testOnly ? testClasses : classes);
            // Test-only AARs add classes but contribute no resource directory and no R copy.
            if (testOnly) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res);
            }
            // The first package="..." in the manifest is used. A missing AndroidManifest.xml ends
            // the run with an exception.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8));
            // A package counts only if the AAR also has a res directory, so a resource-less AAR
            // gets no R copy.
            if (m.find() && Files.isDirectory(res)) packages.add(m.group(1));
        }

        Path tmp = target.resolve("aapt-r");
        Files.createDirectories(tmp);
        // -f lets aapt overwrite an existing app.ap_ and R output from an earlier run.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-M", manifest.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // --auto-add-overlay lets later -S directories add resources that earlier ones lack,
        // instead of only overriding them.
        cmd.addAll(List.of("--auto-add-overlay", "-I", frameworkRes, "-F", apk.toString(),
                "-J", tmp.toString(), "--custom-package", appPackage));
        // inheritIO sends aapt's messages to the build log. A nonzero exit stops the build before
        // any R file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // A single R text comes from the single aapt link, so every copy carries the same resource
        // IDs as target/app.ap_.
        String r = new String(Files.readAllBytes(tmp.resolve("R.java")), StandardCharsets.UTF_8);
        packages.add(appPackage);
        for (String pkg : packages) {
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            // replaceFirst changes only the first package declaration. For example, "package a.b;"
            // becomes "package x.y;" for x.y, and the class body is left untouched.
            Files.write(out, r.replaceFirst("package [\\w.]+;", "package " + pkg + ";").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Entries whose normalized path leaves the target, such as "../x", are dropped. Directory
     * entries and META-INF entries are also skipped, and parent directories are created on demand.
     */
    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                if (!out.startsWith(into) || e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Every .xml file under res is checked, and a file is rewritten in place only when its text
     * changed. A second run finds nothing left to change, so the step can be repeated.
     */
    static void fixResources(Path res) throws IOException {
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) {
            xml = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : xml) {
            // The parent directory name selects the rules, so qualified folders such as values-v21
            // or layout-land match as well.
            String dir = f.getParent().getFileName().toString();
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), fixed = text;
            if (dir.startsWith("values")) {
                // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
                fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Format is dropped only on android: attrs, in either attribute order. For
                // example, <attr name="android:textSize" format="dimension"/> becomes <attr
                // name="android:textSize"/>.
                fixed = fixed.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            } else if (dir.startsWith("layout")) {
                // Any quoted value that starts with @id/ becomes @+id/, so the id is declared
                // where it is used. For example, "@id/title" becomes "@+id/title".
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
        }
    }
}
