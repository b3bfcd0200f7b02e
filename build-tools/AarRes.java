import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Prepares the res/ of unpacked AARs for Debian's aapt v1 (framework-res of API 29) and runs aapt.
 * java AarRes.java unpack aarFilesDir aarDir classesDir
 * java AarRes.java aapt aarDir outResDir manifest appRes rOut apkOut ownExtraPackages [assetsDir|-] [maxApi]
 *  - aarDir: one sub-directory per unpacked AAR (AndroidManifest.xml, res/, classes.jar)
 *  - outResDir: where sanitized copies of each AAR's res/ go
 *  - ownExtraPackages: ':'-separated extra packages of our own (sharing the app's res), may be "-"
 */
public class AarRes {
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");
    static final Pattern API = Pattern.compile("^v(\\d+)$");
    // attributes unknown to API-29 framework-res that AARs use outside -v30+ folders
    static final Pattern NEW_ATTRS = Pattern.compile("\\s+android:(lStar)=\"[^\"]*\"");

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("unpack")) { unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3])); return; }
        String[] a = args.length > 0 && args[0].equals("aapt") ? Arrays.copyOfRange(args, 1, args.length) : args;
        Path aarDir = Paths.get(a[0]), outRes = Paths.get(a[1]), manifest = Paths.get(a[2]), appRes = Paths.get(a[3]);
        Path rOut = Paths.get(a[4]), apk = Paths.get(a[5]);
        String own = a[6];
        Path assets = a.length > 7 && !a[7].equals("-") ? Paths.get(a[7]) : null;
        int maxApi = a.length > 8 ? Integer.parseInt(a[8]) : 29;
        List<Path> libs;
        try (Stream<Path> s = Files.list(aarDir)) { libs = s.filter(p -> Files.isDirectory(p.resolve("res"))).sorted().collect(Collectors.toList()); }
        // the app's own material/appcompat overrides must win over libs; among libs, dependents before dependencies
        libs.sort(Comparator.comparingInt(AarRes::rank));
        deleteTree(outRes);
        Map<String, String> macros = new HashMap<>();
        List<String> pkgs = new ArrayList<>();
        if (!own.equals("-")) pkgs.addAll(Arrays.asList(own.split(":")));
        List<Path> resDirs = new ArrayList<>();
        for (Path lib : libs) {
            Path src = lib.resolve("res"), dst = outRes.resolve(lib.getFileName());
            copyRes(src, dst, maxApi);
            resDirs.add(dst);
            Matcher m = PKG.matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            if (m.find()) pkgs.add(m.group(1));
        }
        // pass 1: collect macros; pass 2: rewrite
        List<Path> xmls = new ArrayList<>();
        for (Path d : resDirs) try (Stream<Path> s = Files.walk(d)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        for (Path x : xmls) {
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path x : xmls) {
            String dir = x.getParent().getFileName().toString();
            String s = Files.readString(x), o = s;
            if (dir.startsWith("values")) {
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]*)\"", "<attr name=\"$1\"");
                s = s.replaceAll("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                // aapt2 accepts fractions in <dimen>; aapt v1 only as an explicitly typed item
                s = s.replaceAll("<dimen name=\"([^\"]*)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else if (dir.startsWith("layout") || dir.startsWith("xml") || dir.startsWith("menu")) {
                s = s.replace("=\"@id/", "=\"@+id/");
            }
            if (s.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(b); s = b.toString();
            }
            s = NEW_ATTRS.matcher(s).replaceAll("");
            s = s.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            s = s.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
            if (!s.equals(o)) Files.writeString(x, s);
        }
        Files.createDirectories(rOut); Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rOut.toString(), "-F", apk.toString(), "-S", appRes.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", new LinkedHashSet<>(pkgs)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(rc); }
        // libraries' classes read R.styleable.X_android_lStar (API 31 attr, unknown to aapt here): alias it to X_lStar
        try (Stream<Path> st = Files.walk(rOut)) {
            for (Path r : st.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(r);
                Matcher m = Pattern.compile("public static (final )?int (\\w+)_lStar\\s*=\\s*(\\d+);").matcher(src);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(m.group() + " public static " + (m.group(1) == null ? "" : m.group(1)) + "int " + m.group(2) + "_android_lStar = " + m.group(3) + ";"));
                m.appendTail(b);
                if (!b.toString().equals(src)) Files.writeString(r, b.toString());
            }
        }
        System.out.println("aapt: linked app res + " + resDirs.size() + " AAR res dirs, R for " + pkgs.size() + " packages -> " + apk);
    }

    /** lower rank = higher priority (-S earlier). Put high-level libraries before the ones they build on. */
    static int rank(Path lib) {
        String n = lib.getFileName().toString();
        String[] order = {"material", "appcompat", "appcompat-resources"};
        for (int i = 0; i < order.length; i++) if (n.equals(order[i]) || n.endsWith("." + order[i])) return i;
        if (n.equals("core") || n.equals("androidx.core.core")) return 100;
        return 50;
    }

    /** unpack: aarFiles/*.aar -> aarDir/<name>/ ; every classes.jar and libs/*.jar entry -> classesDir */
    static void unpack(Path aarFiles, Path aarDir, Path classesDir) throws IOException {
        deleteTree(aarDir);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarFiles)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        int n = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dst = aarDir.resolve(name);
            unzip(aar, dst);
            // the old support libraries (dm7's deps) clash with androidx res: classes only
            if (name.startsWith("com.android.support")) deleteTree(dst.resolve("res"));
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dst.resolve("classes.jar"))) jars.add(dst.resolve("classes.jar"));
            if (Files.isDirectory(dst.resolve("libs"))) try (Stream<Path> s = Files.list(dst.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path j : jars) unzip(j, classesDir);
            n++;
        }
        System.out.println("unpacked " + n + " AARs into " + aarDir + ", classes into " + classesDir);
    }

    static void unzip(Path zip, Path dst) throws IOException {
        try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zip.toFile())) {
            for (java.util.zip.ZipEntry e : Collections.list(z.entries())) {
                if (e.getName().startsWith("META-INF/") && (e.getName().endsWith(".SF") || e.getName().endsWith(".RSA") || e.getName().equals("META-INF/MANIFEST.MF"))) continue;
                Path t = dst.resolve(e.getName()).normalize();
                if (!t.toAbsolutePath().normalize().startsWith(dst.toAbsolutePath().normalize())) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static void copyRes(Path src, Path dst, int maxApi) throws IOException {
        Files.createDirectories(dst);
        try (Stream<Path> s = Files.list(src)) {
            for (Path d : s.collect(Collectors.toList())) {
                boolean tooNew = false;
                for (String q : d.getFileName().toString().split("-")) {
                    Matcher m = API.matcher(q);
                    if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) tooNew = true;
                }
                if (tooNew) continue;
                Path t = dst.resolve(d.getFileName());
                Files.createDirectories(t);
                try (Stream<Path> f = Files.list(d)) { for (Path x : f.collect(Collectors.toList())) Files.copy(x, t.resolve(x.getFileName()), StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }
}
