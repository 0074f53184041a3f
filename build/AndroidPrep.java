/*
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) as a single-file Java program:
 *   java build/AndroidPrep.java <key=value>...
 *
 * 1. Unpacks every AAR listed in aarList (written by dependency:build-classpath -Dmdep.includeTypes=aar)
 *    into workDir/<name>/ and extracts its classes.jar (and libs/*.jar) into classesDir, so that both
 *    kotlinc and javac (and Surefire/Robolectric) see the AAR classes through target/classes.
 * 2. Runs Debian's aapt once over src/main/res + every AAR's res (app first, then the AARs in Maven's
 *    dependency order, --auto-add-overlay), linked against framework-res.apk, writing
 *       rDir/<app package>/R.java               (all merged resources)
 *       rDir/<aar package>/R.java               (only the symbols the AAR's R.txt names, same ids)
 *       rDir/<each of extraPackages>/R.java     (all merged resources, for app code in other R packages)
 *       genDir/resources.ap_  genDir/AndroidManifest.xml  genDir/R.txt
 *    resources.ap_ and the manifest are what Robolectric loads (see test_config.properties).
 * 3. Writes kotlinx.android.synthetic.main.<layout> stand-ins (extension properties calling
 *    findViewById) for every layout in src/main/res/layout*, into syntheticDir.
 *
 * Everything is skipped when its inputs have not changed since the last run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Runs three stages in a fixed order from main: it refills classesDir from the AAR jars, links the
 * resources with aapt and derives the R classes, then generates Kotlin view accessor sources.
 * Configuration reaches every method through the static argument map a. The jetifier state
 * (JETIFIER, JETIFY_ON, JETIFIED, UNMAPPED) is static as well, so main must load the map before
 * any jar is unzipped. Each stage keeps its own marker (.unpacked, per-AAR stamps, genDir/.inputs,
 * syntheticDir/.inputs), written only after its outputs exist, so an interrupted run redoes that
 * stage the next time.
 */
public class AndroidPrep {
    /**
     * Command-line arguments as key to value; main reads every path from here, and writeR checks
     * it for a "verbose" key.
     */
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            // Splits at the first '=', so a value may itself contain '='; an argument with no '='
            // makes substring(0, -1) throw.
            int i = arg.indexOf('=');
            a.put(arg.substring(0, i), arg.substring(i + 1));
        }
        Path aarList = Paths.get(a.get("aarList"));
        Path workDir = Paths.get(a.get("workDir"));
        Path classesDir = Paths.get(a.get("classesDir"));
        Path manifest = Paths.get(a.get("manifest"));
        Path resDir = Paths.get(a.get("resDir"));
        Path assetsDir = Paths.get(a.get("assetsDir"));
        Path framework = Paths.get(a.get("framework"));
        Path rDir = Paths.get(a.get("rDir"));
        Path genDir = Paths.get(a.get("genDir"));
        Path syntheticDir = Paths.get(a.get("syntheticDir"));
        // Without an aapt argument the bare command name is run, and the system path must resolve
        // it.
        String aapt = a.getOrDefault("aapt", "aapt");

        List<Path> aars = new ArrayList<>();
        // A missing list file means no AARs; entries are joined by the platform path separator, so
        // each piece of the split is one AAR path.
        String listText = Files.exists(aarList) ? Files.readString(aarList).trim() : "";
        for (String p : listText.split(File.pathSeparator)) if (!p.isBlank()) aars.add(Paths.get(p.trim()));

        // 0. target/classes holds the AAR classes and the app's classes. Wipe it when an AAR left the
        //    dependency list or a source file left target/filtered-src (excluded or deleted), so no
        //    stale class survives; kotlinc recompiles everything on each build anyway.
        Path stampDir = classesDir.resolve("META-INF/aar-classes");
        Set<String> aarNames = new TreeSet<>();
        // Names come from aarDirName, so they compare directly with the stamp file names that
        // earlier runs left in stampDir.
        for (Path aar : aars) aarNames.add(aarDirName(aar));
        Set<String> sources = new TreeSet<>();
        Path sourcesDir = Paths.get(a.get("sourcesDir"));
        if (Files.isDirectory(sourcesDir))
            try (Stream<Path> s = Files.walk(sourcesDir)) {
                // Stored relative to sourcesDir, e.g. cn/dravanor/Foo.java, which is the form the
                // view-class predicate at the end of main looks up.
                s.filter(Files::isRegularFile).forEach(p -> sources.add(sourcesDir.relativize(p).toString()));
            }
        Path sourcesList = Paths.get(a.get("genDir")).resolve("sources.txt");
        // On the first run there is no sources.txt, so the old set is empty and nothing counts as
        // gone.
        Set<String> oldSources = Files.exists(sourcesList) ? new TreeSet<>(Files.readAllLines(sourcesList)) : Set.of();
        Set<String> oldAars = new TreeSet<>();
        if (Files.isDirectory(stampDir))
            try (Stream<Path> s = Files.list(stampDir)) { s.forEach(p -> oldAars.add(p.getFileName().toString())); }
        // Only removals cause a wipe: if the last run had a.aar and b.aar and this one has a.aar
        // and c.aar, b's stamp is missing from aarNames and aarGone is true, while adding c.aar
        // alone changes nothing.
        boolean aarGone = !aarNames.containsAll(oldAars), sourceGone = !sources.containsAll(oldSources);
        if (aarGone || sourceGone) {
            System.out.println("[android-prep] " + (aarGone ? "an AAR" : "a source file") + " went away: emptying " + classesDir);
            // stampDir lies inside classesDir, so this wipe also drops every stamp and the loop
            // below re-extracts all AARs.
            deleteTree(classesDir);
        }
        Files.createDirectories(sourcesList.getParent());
        // Rewritten on every run, so the next run compares against this run's source list.
        Files.write(sourcesList, sources);

        // 1. unpack AARs, extract their classes (support-library names rewritten, see build/jetifier-map.txt)
        Path mapFile = a.containsKey("jetifierMap") ? Paths.get(a.get("jetifierMap")) : null;
        if (mapFile != null && Files.exists(mapFile)) loadJetifierMap(mapFile);
        // The map's hash goes into every stamp, so editing the jetifier map re-extracts all AARs
        // with the new rules.
        String mapHash = hash(JETIFIER.toString());
        List<Path> aarDirs = new ArrayList<>();
        Files.createDirectories(stampDir);
        int extracted = 0;
        for (Path aar : aars) {
            String name = aarDirName(aar);
            Path dir = workDir.resolve(name);
            Path done = dir.resolve(".unpacked");
            // Unpacks again when the marker is missing or older than the AAR file, e.g. after a
            // new file was written to the same path.
            if (!Files.exists(done) || Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                // The previous unpack is cleared first, so files missing from the new AAR do not
                // linger.
                deleteTree(dir);
                unzip(aar, dir, e -> true);
                sanitizeRes(dir.resolve("res"));
                // The marker is written last, so a failure in unzip or sanitizeRes leaves no
                // marker and the next run unpacks again.
                Files.writeString(done, aar.toString());
            }
            aarDirs.add(dir);
            Path stamp = stampDir.resolve(name);
            // The stamp holds the AAR path plus the map hash; a different path or a changed map
            // makes the text differ and forces extraction.
            String stampText = aar + "\n" + mapHash;
            if (!Files.exists(stamp) || !Files.readString(stamp).equals(stampText)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        // Sorted, so when two libs jars hold the same class the same jar's copy
                        // ends up in classesDir on every run.
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                // AndroidX itself is never jetified (androidx.core even ships android/support/v4/os/* classes)
                JETIFY_ON = !aar.toString().replace('\\', '/').contains("/androidx/");
                for (Path jar : jars)
                    unzip(jar, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
                // Reset so that no other unzip call, such as the next AAR's unpack, runs with the
                // flag still set.
                JETIFY_ON = false;
                Files.writeString(stamp, stampText);
                extracted++;
            }
        }
        System.out.println("[android-prep] " + aars.size() + " AARs, classes extracted from " + extracted + " of them"
                + (JETIFIED.isEmpty() ? "" : "; support-library names rewritten in " + JETIFIED.size() + " classes"));
        // Keeps only names that look like missing classes: a name whose class file was extracted
        // is dropped, and so is one whose last segment is not class-like, such as
        // android/support/v4/app (starts lowercase) or android/support/FOO (no lowercase letter).
        UNMAPPED.removeIf(n -> Files.exists(classesDir.resolve(n + ".class"))
                || !n.substring(n.lastIndexOf('/') + 1).matches("[A-Z][A-Za-z0-9_$]*[a-z][A-Za-z0-9_$]*"));
        if (a.containsKey("verbose")) System.out.println("[android-prep] jetified: " + JETIFIED);
        if (!UNMAPPED.isEmpty())
            System.out.println("[android-prep] WARNING: android.support names without a rule in build/jetifier-map.txt: " + UNMAPPED);

        // 2. aapt
        String appPackage = manifestPackage(manifest);
        // These inputs are fingerprinted by path, size and modification time; the AAR res dirs
        // count only through listText and the arguments.
        List<Path> inputs = new ArrayList<>(List.of(manifest, framework, resDir, assetsDir));
        // Joins the file fingerprint with the raw AAR list and every argument, so changing any
        // argument, even verbose, reruns aapt.
        String fingerprint = fingerprint(inputs) + "|" + listText + "|" + String.join(",", args);
        Path fpFile = genDir.resolve(".inputs");
        // A matching fingerprint is not enough: resources.ap_ and rDir must still exist, e.g.
        // after the target directory was cleaned.
        boolean upToDate = Files.exists(fpFile) && Files.readString(fpFile).equals(fingerprint)
                && Files.exists(genDir.resolve("resources.ap_")) && Files.isDirectory(rDir);
        if (upToDate) {
            System.out.println("[android-prep] resources up to date");
        } else {
            // rDir is emptied first, so writeR's existence check only sees files aapt wrote in
            // this run.
            deleteTree(rDir);
            Files.createDirectories(rDir);
            Files.createDirectories(genDir);
            List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                    "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString()));
            // The -S order is the app's res first, then each AAR's res in the order of the AAR
            // list; empty or missing AAR res dirs are left out.
            if (Files.isDirectory(resDir)) { cmd.add("-S"); cmd.add(resDir.toString()); }
            Map<String, Path> libPackages = new LinkedHashMap<>();
            for (Path dir : aarDirs) {
                Path res = dir.resolve("res");
                if (isNonEmptyDir(res)) { cmd.add("-S"); cmd.add(res.toString()); }
                Path m = dir.resolve("AndroidManifest.xml");
                if (Files.exists(m) && Files.exists(dir.resolve("R.txt"))) {
                    String pkg = manifestPackage(m);
                    // Keyed by package plus directory, so two AARs that declare one package are
                    // both kept; an AAR with no package, no R.txt or the app's own package is
                    // skipped, since aapt writes the app's R itself.
                    if (pkg != null && !pkg.equals(appPackage)) libPackages.putIfAbsent(pkg + "|" + dir, dir);
                }
            }
            if (Files.isDirectory(assetsDir)) { cmd.add("-A"); cmd.add(assetsDir.toString()); }
            // --output-text-symbols names a directory; aapt writes R.txt into it, which
            // readSymbols loads below.
            cmd.addAll(List.of("-J", rDir.toString(), "-F", genDir.resolve("resources.ap_").toString(),
                    "--output-text-symbols", genDir.toString()));
            long t0 = System.currentTimeMillis();
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The merged output is read to the end before waitFor, so aapt cannot block on a full
            // pipe.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            if (rc != 0 || a.containsKey("verbose")) System.out.println(String.join(" ", cmd) + "\n" + out);
            // On failure the fingerprint is not rewritten, so the next run calls aapt again.
            if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
            // genDir gets a copy of the source manifest next to resources.ap_.
            Files.copy(manifest, genDir.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
            // library R classes: only the symbols each AAR's R.txt declares, with the merged ids
            Map<String, List<String>> merged = readSymbols(genDir.resolve("R.txt"));
            Map<String, Set<String>> perPackage = new TreeMap<>();
            for (Map.Entry<String, Path> e : libPackages.entrySet()) {
                // Strips the "|dir" suffix added above, so AARs sharing a package merge their
                // symbol sets into one R class.
                String pkg = e.getKey().substring(0, e.getKey().indexOf('|'));
                Set<String> keys = perPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                keys.addAll(readSymbols(e.getValue().resolve("R.txt")).keySet());
            }
            // extra R packages for the app's own code (like aapt --extra-packages): every merged symbol
            for (String pkg : a.getOrDefault("extraPackages", "").split("[,:\\s]+"))
                if (!pkg.isBlank() && !pkg.equals(appPackage)) perPackage.put(pkg.trim(), merged.keySet());
            int missing = 0;
            for (Map.Entry<String, Set<String>> e : perPackage.entrySet())
                missing += writeR(rDir, e.getKey(), e.getValue(), merged);
            // Lists every package that received an R class from writeR, one per line, in sorted
            // order.
            Files.writeString(genDir.resolve("library-packages.txt"), String.join("\n", perPackage.keySet()) + "\n");
            // Written last, after all R classes exist, so an interrupted run is redone.
            Files.writeString(fpFile, fingerprint);
            System.out.println("[android-prep] aapt linked " + (aarDirs.size()) + " AARs in "
                    + (System.currentTimeMillis() - t0) + " ms; R classes for " + appPackage + " + "
                    + perPackage.size() + " library packages" + (missing > 0 ? "; " + missing + " library symbols not in merged R.txt (left out)" : ""));
        }

        // 3. kotlinx.android.synthetic stand-ins; a view class of src/main/java whose file is left out of
        //    the build is typed as View there
        Path javaDir = resDir.getParent().resolve("java");
        writeSynthetic(resDir, syntheticDir, appPackage, t -> {
            String f = t.replace('.', '/');
            // True when the class has no source under javaDir, like android.widget.TextView or a
            // library view, or when its file is among this build's sources; a custom view whose
            // file is excluded gives false.
            return !(Files.exists(javaDir.resolve(f + ".java")) || Files.exists(javaDir.resolve(f + ".kt")))
                    || sources.contains(f + ".java") || sources.contains(f + ".kt");
        });
    }

    // ---------- R.txt handling ----------
    /** key "type name" -> original lines (for styleable arrays: the int[] line). */
    static Map<String, List<String>> readSymbols(Path rTxt) throws IOException {
        // Insertion-ordered, so R classes list their fields in R.txt order.
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (!Files.exists(rTxt)) return m;
        for (String line : Files.readAllLines(rTxt)) {
            // At most four fields, so a styleable value such as "{ 0x7f040001, 0x7f040002 }" stays
            // whole in f[3]; lines with fewer fields are skipped.
            String[] f = line.trim().split("\\s+", 4);
            if (f.length < 4) continue;
            // Example: "int id button 0x7f0a0042" is stored under the key "id button"; a list
            // holds every line that repeats a key.
            m.computeIfAbsent(f[1] + " " + f[2], k -> new ArrayList<>()).add(line.trim());
        }
        return m;
    }

    static int writeR(Path rDir, String pkg, Set<String> keys, Map<String, List<String>> merged) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        int missing = 0;
        for (String key : keys) {
            // A library key that the merged R.txt lacks is counted and left out of the class
            // instead of failing the build.
            List<String> lines = merged.get(key);
            if (lines == null) { missing++; if (a.containsKey("verbose")) System.out.println("[android-prep] not in merged R.txt: " + pkg + " " + key); continue; }
            // The text before the space, e.g. "id" from "id button", names the nested class the
            // field goes into.
            String type = key.substring(0, key.indexOf(' '));
            StringBuilder sb = byType.computeIfAbsent(type, t -> new StringBuilder());
            for (String line : lines) {
                String[] f = line.split("\\s+", 4);
                // An int[] line (a styleable array) keeps its brace list as the initializer; every
                // other line becomes a plain int constant.
                if (f[0].equals("int[]"))
                    sb.append("        public static final int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
                else
                    sb.append("        public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            }
        }
        // byType is a TreeMap, so nested classes come out sorted by type name, each with a private
        // constructor.
        StringBuilder src = new StringBuilder("/* Generated by build/AndroidPrep.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet())
            src.append("    public static final class ").append(e.getKey()).append(" {\n        private ")
                    .append(e.getKey()).append("() {}\n").append(e.getValue()).append("    }\n");
        src.append("}\n");
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        // A file that already exists is kept; the missing count is still returned, so main's total
        // stays correct.
        if (Files.exists(out)) return missing; // aapt already wrote it (e.g. the app package)
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
        return missing;
    }

    // ---------- synthetic views ----------
    static final Set<String> VIEW_PKG = Set.of("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup");
    // view classes with a type parameter: their accessors take a star projection
    static final Set<String> GENERIC_VIEWS = Set.of("com.zhpan.bannerview.BannerViewPager");

    static void writeSynthetic(Path resDir, Path outDir, String appPackage, java.util.function.Predicate<String> built) throws Exception {
        List<Path> layouts = new ArrayList<>();
        if (Files.isDirectory(resDir))
            try (Stream<Path> s = Files.list(resDir)) {
                // Takes every directory whose name starts with layout, such as layout and
                // layout-land, and their .xml files in sorted order.
                for (Path d : s.filter(d -> d.getFileName().toString().startsWith("layout")).sorted().collect(Collectors.toList()))
                    try (Stream<Path> f = Files.list(d)) { f.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(layouts::add); }
            }
        // layout name -> (id -> class); ids of all configurations of a layout are merged
        Map<String, Map<String, String>> byLayout = new TreeMap<>();
        for (Path file : layouts) {
            // The configuration is dropped from the key, so res/layout/main.xml and
            // res/layout-land/main.xml fill the same id map.
            String layout = file.getFileName().toString().replaceAll("\\.xml$", "");
            Map<String, String> ids = byLayout.computeIfAbsent(layout, k -> new TreeMap<>());
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the getAttributeNS lookup of android:id in
            // collectIds.
            f.setNamespaceAware(true);
            collectIds(f.newDocumentBuilder().parse(file.toFile()).getDocumentElement(), ids);
        }
        StringBuilder all = new StringBuilder();
        Map<Path, String> files = new TreeMap<>();
        for (Map.Entry<String, Map<String, String>> e : byLayout.entrySet()) {
            String pkg = "kotlinx.android.synthetic.main." + e.getKey();
            StringBuilder owner = new StringBuilder(header(pkg, appPackage));
            StringBuilder view = new StringBuilder(header(pkg + ".view", appPackage));
            for (Map.Entry<String, String> id : e.getValue().entrySet()) {
                String n = id.getKey(), t = id.getValue();
                // A class whose source is left out of the build cannot be named, so the accessor
                // is typed View; the generic check below then sees View.
                if (!built.test(t)) t = "android.view.View";
                if (GENERIC_VIEWS.contains(t)) t += "<*>";
                // Each id gets one property per receiver, each resolved by the matching
                // SyntheticViews.find overload.
                for (String receiver : List.of("android.app.Activity", "android.app.Dialog", "androidx.fragment.app.Fragment"))
                    owner.append("val ").append(receiver).append('.').append(n).append(" get() = SyntheticViews.find<")
                            .append(t).append(">(this, R.id.").append(n).append(")\n");
                // The .view package holds the same property on View, for ids looked up inside an
                // inflated view.
                view.append("val android.view.View.").append(n).append(" get() = SyntheticViews.find<")
                        .append(t).append(">(this, R.id.").append(n).append(")\n");
            }
            Path dir = outDir.resolve(pkg.replace('.', '/'));
            // Layout main ends up in kotlinx/android/synthetic/main/main/main.kt, and its View
            // version in kotlinx/android/synthetic/main/main/view/main.kt.
            files.put(dir.resolve(e.getKey() + ".kt"), owner.toString());
            files.put(dir.resolve("view").resolve(e.getKey() + ".kt"), view.toString());
        }
        // The helper class goes into the same files map, so its text is part of the fingerprint
        // too.
        files.put(outDir.resolve("kotlinx/android/synthetic/SyntheticViews.java"),
                "package kotlinx.android.synthetic;\n\n"
                + "import android.view.View;\n\n"
                + "/** Java on purpose: Kotlin sees T! (a platform type), as with the removed kotlin-android-extensions. */\n"
                + "@SuppressWarnings(\"unchecked\")\n"
                + "public final class SyntheticViews {\n"
                + "    private SyntheticViews() {}\n"
                + "    public static <T extends View> T find(android.app.Activity a, int id) { return (T) a.findViewById(id); }\n"
                + "    public static <T extends View> T find(android.app.Dialog d, int id) { return (T) d.findViewById(id); }\n"
                + "    public static <T extends View> T find(View v, int id) { return (T) v.findViewById(id); }\n"
                + "    public static <T extends View> T find(androidx.fragment.app.Fragment f, int id) {\n"
                + "        View v = f.getView();\n"
                + "        return v == null ? null : (T) v.findViewById(id);\n"
                + "    }\n}\n");
        for (Map.Entry<Path, String> e : files.entrySet()) all.append(e.getKey()).append(e.getValue());
        // Fingerprints the generated paths and their full text rather than the layout files, so
        // any change in the output regenerates everything.
        String fp = hash(all.toString());
        Path fpFile = outDir.resolve(".inputs");
        // When the output is unchanged, the existing files and their timestamps are left alone.
        if (Files.exists(fpFile) && Files.readString(fpFile).equals(fp)) return;
        // The whole output directory is wiped, so accessors of deleted layouts disappear.
        deleteTree(outDir);
        for (Map.Entry<Path, String> e : files.entrySet()) {
            Files.createDirectories(e.getKey().getParent());
            Files.writeString(e.getKey(), e.getValue());
        }
        Files.writeString(fpFile, fp);
        System.out.println("[android-prep] synthetic view accessors for " + byLayout.size() + " layouts");
    }

    static String header(String pkg, String appPackage) {
        // Every generated file imports the app's R from the manifest package, so the R.id
        // references resolve.
        return "/* Generated by build/AndroidPrep.java: stands in for the removed kotlin-android-extensions. */\n"
                + "@file:Suppress(\"unused\")\npackage " + pkg + "\n\nimport " + appPackage + ".R\n"
                + "import kotlinx.android.synthetic.SyntheticViews\n\n";
    }

    static void collectIds(Element el, Map<String, String> ids) {
        // Without an android:id attribute the DOM returns an empty string, which the pattern below
        // rejects.
        String id = el.getAttributeNS("http://schemas.android.com/apk/res/android", "id");
        // Accepts @id/name and @+id/name; framework ids such as @android:id/list do not match and
        // get no property.
        if (id != null && id.matches("@\\+?id/[A-Za-z0-9_]+")) {
            String tag = el.getTagName();
            String cls;
            // Examples: <view class="a.B"> gives a.B, <com.x.Chip> gives com.x.Chip, <ViewStub>
            // gives android.view.ViewStub, <TextView> gives android.widget.TextView.
            if (tag.equals("view") && !el.getAttribute("class").isEmpty()) cls = el.getAttribute("class");
            else if (tag.contains(".")) cls = tag;
            else if (tag.equals("include") || tag.equals("merge") || tag.equals("fragment") || tag.equals("requestFocus")) cls = "android.view.View";
            else if (VIEW_PKG.contains(tag)) cls = "android.view." + tag;
            else if (tag.equals("WebView")) cls = "android.webkit.WebView";
            else cls = "android.widget." + tag;
            String name = id.substring(id.indexOf('/') + 1);
            String prev = ids.putIfAbsent(name, cls);
            // When configurations disagree, e.g. TextView in one and Button in another, the id
            // becomes View, and it stays View for any later configuration.
            if (prev != null && !prev.equals(cls)) ids.put(name, "android.view.View");
        }
        // Walks all child elements depth-first, so ids nested at any depth are collected.
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) collectIds((Element) n, ids);
    }

    /**
     * AARs are built for aapt2; rewrite the few aapt2-only forms that Debian's aapt (1) rejects:
     * values files with {@code <id name="x"/>} become {@code <item type="id" name="x"/>}, and
     * {@code <attr name="android:..." format="..."/>} loses its format.
     */
    static void sanitizeRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        // aapt (1) rejects a forward reference "@id/x" to an id declared later in the same layout
        // (material's layouts); "@+id/x" declares it where it is first named.
        try (Stream<Path> s = Files.walk(res)) {
            // Only .xml files whose parent directory starts with layout are considered here.
            files = s.filter(p -> p.getParent().getFileName().toString().startsWith("layout") && p.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
        for (Path f : files) {
            String text = Files.readString(f);
            // Every attribute value beginning "@id/ becomes "@+id/; files without such a value are
            // not rewritten.
            if (text.contains("\"@id/")) Files.writeString(f, text.replace("\"@id/", "\"@+id/"));
        }
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
        // Matches the self-closing form; idBody matches the empty open-and-close form, and both
        // carry the name attribute over through $1.
        Pattern id = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");
        Pattern idBody = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*>\\s*</id>");
        // <attr format="float" name="android:alpha"/> inside a declare-styleable: aapt2 accepts the format,
        // aapt (1) says 'Attribute "android:alpha" has already been defined'. Drop the format.
        Pattern androidAttr = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>");
        Pattern format = Pattern.compile("\\sformat=\"[^\"]*\"");
        for (Path f : files) {
            String text = Files.readString(f);
            // Example: <id name="x"/> and <id name="x"></id> both become <item type="id"
            // name="x"/>.
            String fixed = idBody.matcher(id.matcher(text).replaceAll("<item type=\"id\"$1/>")).replaceAll("<item type=\"id\"$1/>");
            Matcher m = androidAttr.matcher(fixed);
            // Each matched tag is replaced by itself without its format attribute;
            // quoteReplacement keeps a $ or backslash in the tag literal.
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(format.matcher(m.group()).replaceAll("")));
            m.appendTail(sb);
            fixed = sb.toString();
            // A file is written back only when some rewrite changed it.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    // ---------- minimal Jetifier: rewrite CONSTANT_Utf8 entries of class files ----------
    static final Map<String, String> JETIFIER = new TreeMap<>(Comparator.comparing(String::length).reversed().thenComparing(Comparator.naturalOrder()));
    /**
     * JETIFIER sorts longer keys first, so a class rule such as android/support/v4/app/Fragment
     * runs before a shorter package rule such as android/support/v4/app/. JETIFIED collects
     * rewritten class files and UNMAPPED support names no rule covered; main reports both.
     */
    static final Set<String> JETIFIED = new TreeSet<>(), UNMAPPED = new TreeSet<>();
    /**
     * Matches a support name in slash or dot form, including nested classes and subpackages.
     */
    static final Pattern SUPPORT = Pattern.compile("android[/.]support[/.][A-Za-z0-9_/.$]*");

    static void loadJetifierMap(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\s+");
            // Each line needs a from and a to name, and a line with fewer fields throws; the
            // dotted copy also rewrites names spelled with dots instead of slashes.
            JETIFIER.put(f[0], f[1]);
            JETIFIER.put(f[0].replace('/', '.'), f[1].replace('/', '.'));
        }
    }

    static String jetifyString(String s) {
        // Strings without a support prefix, which is most of the constant pool, return at once.
        if (!s.contains("android/support/") && !s.contains("android.support.")) return s;
        for (Map.Entry<String, String> r : JETIFIER.entrySet()) {
            String from = r.getKey();
            // A key ending in / or . is a package rule; any other key is a class rule.
            boolean pkg = from.endsWith("/") || from.endsWith(".");
            int i = 0;
            StringBuilder sb = null;
            int last = 0;
            while ((i = s.indexOf(from, i)) >= 0) {
                int end = i + from.length();
                // A package rule hits only classes directly in that package:
                // android/support/v4/app/ matches in "android/support/v4/app/Fragment;" but not in
                // "android/support/v4/app/sub/X". A class rule needs a following character other
                // than a letter, digit or '_', so Fragment$1 and Fragment; match while
                // FragmentActivity does not.
                boolean ok = pkg ? s.substring(end).matches("(?s)[A-Za-z0-9_$]+([^A-Za-z0-9_$/.].*)?")
                                 : end == s.length() || !Character.isLetterOrDigit(s.charAt(end)) && s.charAt(end) != '_';
                if (ok) {
                    if (sb == null) sb = new StringBuilder();
                    sb.append(s, last, i).append(r.getValue());
                    last = end;
                }
                // Searching resumes after each hit, so every occurrence in a descriptor or
                // signature is examined.
                i = end;
            }
            // Later, shorter rules see the already rewritten string.
            if (sb != null) s = sb.append(s.substring(last)).toString();
        }
        // Any support names still present after all rules are recorded, with slashes, for main's
        // warning.
        Matcher m = SUPPORT.matcher(s);
        while (m.find()) UNMAPPED.add(m.group().replace('.', '/'));
        return s;
    }

    /** Rewrites the Utf8 entries of a class file's constant pool through JETIFIER; other bytes are kept. */
    static boolean JETIFY_ON = false;

    static byte[] jetify(byte[] cls, String name) throws IOException {
        // A class file containing no "android" bytes cannot hold a support name, so it is returned
        // without parsing.
        if (!JETIFY_ON || JETIFIER.isEmpty() || !new String(cls, StandardCharsets.ISO_8859_1).contains("android")) return cls;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());          // magic
        out.writeInt(in.readInt());          // minor, major
        // The pool count is one more than the number of slots, so entries occupy indices 1 to
        // count-1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class-file
                // Utf8 entries, so the rewritten entry stays valid.
                case 1: { String v = in.readUTF(); String w = jetifyString(v); changed |= !w.equals(v); out.writeUTF(w); break; }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and double constants take two pool slots, hence the extra increment.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries hold one 2-byte index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // Field, method and interface references, NameAndType and the dynamic entries hold
                // two 2-byte values, copied as one int.
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // A MethodHandle is a 1-byte kind followed by a 2-byte reference.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag aborts the whole extraction with an IOException naming the class.
                default: throw new IOException("unknown constant pool tag " + tag + " in " + name);
            }
        }
        // An unchanged class is returned as the original array, byte for byte.
        if (!changed) return cls;
        JETIFIED.add(name);
        // Everything after the pool is copied verbatim; cls.length minus the unread bytes is the
        // offset where the pool ended.
        bo.write(cls, cls.length - in.available(), in.available());
        return bo.toByteArray();
    }

    // ---------- helpers ----------
    static String aarDirName(Path aar) {
        // The file name without .aar plus the first 8 hex digits of the full path's SHA-256, so
        // alike-named AARs from different directories get separate dirs and stamps.
        return aar.getFileName().toString().replaceAll("\\.aar$", "") + "-" + hash(aar.toString()).substring(0, 8);
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Finds the package attribute of the first manifest tag, even across lines thanks to
        // DOTALL; null when there is none.
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean isNonEmptyDir(Path d) throws IOException {
        if (!Files.isDirectory(d)) return false;
        // True only when the directory has at least one entry.
        try (Stream<Path> s = Files.list(d)) { return s.findAny().isPresent(); }
    }

    static String fingerprint(List<Path> roots) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path r : roots) {
            // A missing root is recorded by its path, so its later appearance changes the hash.
            if (!Files.exists(r)) { sb.append(r).append(":none\n"); continue; }
            try (Stream<Path> s = Files.walk(r)) {
                // The sorted walk keeps the order, and so the hash, stable between runs.
                for (Path p : s.sorted().collect(Collectors.toList()))
                    if (Files.isRegularFile(p))
                        sb.append(p).append(':').append(Files.size(p)).append(':').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
            }
        }
        return hash(sb.toString());
    }

    static String hash(String s) {
        try {
            // SHA-256 over the UTF-8 bytes, returned as 64 lowercase hex digits.
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped; directories are created as the files inside them
                // are written.
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, e.g. ../x, aborts the unzip.
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(out.getParent());
                // Class entries pass through jetify only when the archive is a .jar; unpacking an
                // AAR copies its classes.jar untouched.
                if (e.getName().endsWith(".class") && zip.getFileName().toString().endsWith(".jar")) {
                    byte[] bytes = in.readAllBytes();
                    Files.write(out, jetify(bytes, e.getName()));
                } else {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is empty when
            // it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
