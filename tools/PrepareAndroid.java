/*
 * main builds a single aapt command as it walks the AARs. Each AAR's res folder is added as
 * another -S source after the app's own, and the package of each AAR that ships resources joins
 * --extra-packages so that R.java is written for it as well. Jar entries are written straight into
 * the class folder, so a later jar replaces an earlier jar's file of the same name. The step
 * throws when aapt exits with a non-zero status.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The build's Android step: unpacks each AAR that Maven resolved (listed in target/aars.txt) onto the
 * class path (target/classes), gathers their res/ folders and package names, and runs aapt once to make
 * R.java for the app and every library, and the resource apk that Robolectric loads.
  * Usage, from the project folder: java tools/PrepareAndroid.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = Paths.get("").toAbsolutePath();
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path aarDir = target.resolve("aar");
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        // aars.txt holds AAR paths joined by the platform path separator; trim drops a trailing
        // newline, and an empty file splits into one empty string, which the next line skips.
        for (String aar : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            Path file = Paths.get(aar);
            // Joins the AAR's grandparent folder (the artifact folder in a Maven repository
            // layout) with the file name minus .aar, so lib/2/lib-2.aar becomes lib-lib-2.
            String name = file.getParent().getParent().getFileName() + "-" + file.getFileName().toString().replace(".aar", "");
            Path res = aarDir.resolve(name).resolve("res");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        copy(zip.getInputStream(e), aarDir.resolve(name).resolve(n));
                    } else if (n.equals("AndroidManifest.xml") && hasRes(zip)) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // Checked after the entries are copied, so an AAR without resource files adds no -S
            // flag.
            if (Files.isDirectory(res)) command.addAll(List.of("-S", res.toString()));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) command.addAll(List.of("-A", assets.toString()));
        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        command.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "-F", target.resolve("app.ap_").toString()));
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static boolean hasRes(ZipFile zip) {
        return zip.stream().anyMatch(e -> e.getName().startsWith("res/") && !e.isDirectory());
    }

    static void unpackJar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            // META-INF entries are skipped, so each jar's manifest and signature files are not
            // copied onto the class path.
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(jar, dest.resolve(e.getName()));
            }
        }
    }

    static void copy(InputStream in, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        // On a ZipInputStream, readAllBytes stops at the end of the current entry, so unpackJar
        // can call this for each entry in turn.
        Files.write(file, in.readAllBytes());
    }
}
