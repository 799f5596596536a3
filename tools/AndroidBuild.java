/*
 * main runs everything in one fixed order. unpack fills the resDirs and packages lists from which
 * the single aapt command is built, so all AARs are unpacked before aapt runs. After aapt
 * succeeds, the generated R sources are copied with a text replace of the old id, and rewriteApk
 * re-zips resources.apk, handing resources.arsc to rewriteTable and each binary XML file to
 * rewriteXml. Both rewrites patch the little-endian chunk bytes in place through fixRef and
 * fixValue, which change a resource reference only when its top byte is OLD_ID.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step (run by Maven in generate-sources): what the Android Gradle plugin does for this
 * module, with Debian's aapt.
 * 1. Unpacks each AAR's classes (target/aars/main into target/classes, target/aars/test into
 *    target/test-classes) and its res/ (fixed for aapt v1) into target/android/aar-res.
 * 2. Compiles src/main/res with the AARs' resources into target/android/resources.apk and makes
 *    the AARs' R classes in target/generated-sources/android-r (the module keeps its own R).
 * 3. Moves every resource of the apk from package id 0x7f (all aapt v1 builds) to 0x47, the id
 *    the module's committed R classes use, and adds the library chunk naming that package.
 * Usage: java tools/AndroidBuild.java BASEDIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /**
     * A package id is the top byte of a 32-bit resource id: 0x7f010003 has package 0x7f, type 0x01
     * and entry 0x0003, and moving it gives 0x47010003.
     */
    static final int OLD_ID = 0x7f, NEW_ID = 0x47;

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path fw = Path.of(args[1]);
        Path target = base.resolve("target");
        Path out = target.resolve("android");
        // The output folder is wiped first, so AAR res folders and a resources.apk from an earlier
        // run cannot reach this build; the existence check after aapt only proves something
        // because of this.
        deleteTree(out);
        Files.createDirectories(out);
        List<String> resDirs = new ArrayList<>();
        // The module's src/main/res is always the first -S folder, ahead of every AAR res folder
        // that unpack appends.
        resDirs.add(base.resolve("src/main/res").toString());
        List<String> packages = new ArrayList<>();
        for (Path aar : list(target.resolve("aars/main"))) {
            unpack(aar, target.resolve("classes"), out.resolve("aar-res").resolve(aar.getFileName().toString()), resDirs, packages);
        }
        // Test AARs give classes only: a null resOut, resDirs and packages make unpack skip res/
        // files and the R.txt check.
        for (Path aar : list(target.resolve("aars/test"))) {
            unpack(aar, target.resolve("test-classes"), null, null, null);
        }
        String manifest = base.resolve("src/main/AndroidManifest.xml").toString();
        // attr takes the first package="..." found in the manifest text and throws if there is
        // none.
        String ownPackage = attr(Files.readString(Path.of(manifest)), "package");
        Path rTmp = out.resolve("r");
        Files.createDirectories(rTmp);
        // --non-constant-id makes aapt write R fields that are not compile-time constants, and -m
        // puts each R.java under its package's folders inside rTmp, the layout that the ownR path
        // below depends on.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--non-constant-id", "-m", "-M", manifest, "-I", fw.toString(),
                "-F", out.resolve("resources.apk").toString(), "-J", rTmp.toString()));
        if (!packages.isEmpty()) {
            // This makes aapt write an R.java for each listed AAR package as well; the names are
            // joined with ':', e.g. "a.b:c.d".
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit and a missing apk both count as failure.
        if (p.waitFor() != 0 || !Files.exists(out.resolve("resources.apk"))) {
            throw new IllegalStateException("aapt failed");
        }
        // The AARs' R classes, moved to the new package id; the module's own R stays the committed one.
        Path rOut = target.resolve("generated-sources/android-r");
        deleteTree(rOut);
        // The module's R.java is found by its package path: package a.b.c gives rTmp/a/b/c/R.java,
        // which is the one file not copied.
        Path ownR = rTmp.resolve(ownPackage.replace('.', '/')).resolve("R.java");
        try (Stream<Path> files = Files.walk(rTmp)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (f.equals(ownR)) continue;
                Path dest = rOut.resolve(rTmp.relativize(f));
                Files.createDirectories(dest.getParent());
                // The replace is purely textual: every "0x7f" in the source changes, e.g.
                // 0x7f020001 becomes 0x47020001, matching the ids that rewriteApk gives the
                // compiled table.
                Files.writeString(dest, Files.readString(f).replace("0x7f", "0x" + Integer.toHexString(NEW_ID)));
            }
        }
        rewriteApk(out.resolve("resources.apk"), ownPackage);
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder means there are no AARs of that kind, not an error.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting fixes the order in which AARs are unpacked, and with it the order of their
            // res folders and package names on the aapt command line.
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void unpack(Path aar, Path classes, Path resOut, List<String> resDirs, List<String> packages) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            boolean hasRes = false;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                // classes.jar and every jar under libs/ are expanded straight into the shared
                // classes folder, so a later AAR overwrites a same-named class file written by an
                // earlier one.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(entry).readAllBytes(), classes);
                } else if (resOut != null && name.startsWith("res/")) {
                    String text = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                    Path dest = resOut.resolve(name);
                    Files.createDirectories(dest.getParent());
                    // Only .xml files pass through fixRes; images and other files are copied byte
                    // for byte.
                    if (name.endsWith(".xml")) {
                        Files.writeString(dest, fixRes(text));
                    } else {
                        Files.write(dest, zip.getInputStream(entry).readAllBytes());
                    }
                    hasRes = true;
                }
            }
            ZipEntry rTxt = zip.getEntry("R.txt");
            // An AAR counts as having its own R only when R.txt exists and is not empty; the
            // package of the AAR's AndroidManifest.xml then goes to --extra-packages, so that
            // manifest is required in that case.
            if (packages != null && rTxt != null && rTxt.getSize() != 0) {
                String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                packages.add(attr(manifest, "package"));
            }
            // Entry names keep their res/ prefix, so aapt is pointed at resOut/res, and only when
            // at least one res/ file was written.
            if (hasRes) resDirs.add(resOut.resolve("res").toString());
        }
    }

    static void unpackJar(byte[] jar, Path dest) throws IOException {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Only .class files outside META-INF are kept; resources and manifests inside the
                // jar are dropped.
                if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
                Path f = dest.resolve(e.getName());
                Files.createDirectories(f.getParent());
                Files.write(f, in.readAllBytes());
            }
        }
    }

    /** aapt v1 reads neither aapt2's short id form nor attributes newer than Debian's framework (API 29). */
    static String fixRes(String xml) {
        // For example <id name="x"/> becomes <item type="id" name="x"/>; only the opening of the
        // tag is replaced, and its end is left as it is.
        xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
        // lStar is removed in three forms: as an attribute on an element, as a declared attr and
        // as a style item.
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        xml = xml.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        return xml;
    }

    static String attr(String xml, String name) {
        // The word boundary stops a match inside e.g. mypackage="...", but a prefixed name such as
        // android:package="..." still matches.
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no " + name);
        return m.group(1);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts every child before its parent folder, so each folder is
            // already empty when it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }

    // ---- package id rewrite of the compiled resources ----

    static void rewriteApk(Path apk, String ownPackage) throws IOException {
        // The new zip is written to resources.tmp beside the apk and only then moved over it, so
        // the original is still read while the copy is being made.
        Path tmp = apk.resolveSibling("resources.tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data = in.getInputStream(entry).readAllBytes();
                if (entry.getName().equals("resources.arsc")) {
                    data = rewriteTable(data, ownPackage);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && u16(le(data), 0) == 0x0003) {
                    rewriteXml(le(data));
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before the data of a STORED
                // entry is written; for DEFLATED entries it computes them itself.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zout.putNextEntry(copy);
                zout.write(data);
                zout.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static ByteBuffer le(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    static int u16(ByteBuffer b, int pos) {
        return b.getShort(pos) & 0xffff;
    }

    static int moved(int ref) {
        // Only ids whose top byte is 0x7f change: 0x7f030001 gives 0x47030001, while a framework
        // id such as 0x01010000 passes through unchanged.
        return (ref >>> 24) == OLD_ID ? (ref & 0xffffff) | (NEW_ID << 24) : ref;
    }

    static void fixRef(ByteBuffer b, int pos) {
        b.putInt(pos, moved(b.getInt(pos)));
    }

    /** Res_value at pos: size u16, res0 u8, dataType u8, data u32. */
    static void fixValue(ByteBuffer b, int pos) {
        // Following the layout above, dataType is the byte at offset 3 and the 32-bit data starts
        // at offset 4.
        int type = b.get(pos + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) fixRef(b, pos + 4);
    }

    static byte[] rewriteTable(byte[] data, String ownPackage) throws IOException {
        ByteBuffer b = le(data);
        // The table header has type at 0, header size at 2 and total size at 4; top-level chunks
        // follow it, each giving its own size at offset 4, which is how the loop steps.
        int headerSize = u16(b, 2), size = b.getInt(4);
        int packageEnd = -1;
        for (int pos = headerSize; pos < size; pos += b.getInt(pos + 4)) {
            // Only package chunks (0x0200) are visited, so the global string pool is skipped; the
            // package id is the u32 at offset 8 of the chunk.
            if (u16(b, pos) != 0x0200) continue;
            if (b.getInt(pos + 8) == OLD_ID) b.putInt(pos + 8, NEW_ID);
            int pkgEnd = pos + b.getInt(pos + 4);
            // Child chunks start after the package header; only type chunks (0x0201) hold entries
            // with ids to move, while type spec chunks and the package's string pools are left
            // alone.
            for (int c = pos + u16(b, pos + 2); c < pkgEnd; c += b.getInt(c + 4)) {
                if (u16(b, c) == 0x0201) rewriteType(b, c);
            }
            // With several packages, the library chunk goes after the last one.
            packageEnd = pkgEnd;
        }
        // RES_TABLE_LIBRARY_TYPE: package id 0x47 is this package, so theme entries keyed by its attrs resolve.
        ByteBuffer lib = ByteBuffer.allocate(12 + 4 + 256).order(ByteOrder.LITTLE_ENDIAN);
        // The chunk is a 12-byte header (type, header size, total size, entry count 1) and one
        // entry of a u32 package id and a 128-char UTF-16 name, 12 + 4 + 256 = 272 bytes; putChar
        // writes little-endian UTF-16, and the unused name chars stay zero.
        lib.putShort((short) 0x0203).putShort((short) 12).putInt(lib.capacity()).putInt(1).putInt(NEW_ID);
        for (char ch : ownPackage.toCharArray()) lib.putChar(ch);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Inserting at packageEnd and then growing that package's size below makes the library
        // chunk the package's last child.
        out.write(data, 0, packageEnd);
        out.write(lib.array());
        out.write(data, packageEnd, data.length - packageEnd);
        byte[] result = out.toByteArray();
        ByteBuffer r = le(result);
        // The table's total size grows by the 272 inserted bytes.
        r.putInt(4, r.getInt(4) + lib.capacity());
        // The package to grow is found again by its end, which still equals packageEnd in the new
        // array because nothing before that point moved.
        for (int pos = headerSize; pos < r.getInt(4); pos += r.getInt(pos + 4)) {
            if (u16(r, pos) == 0x0200 && pos + r.getInt(pos + 4) == packageEnd) {
                r.putInt(pos + 4, r.getInt(pos + 4) + lib.capacity());
            }
        }
        return result;
    }

    static void rewriteType(ByteBuffer b, int chunk) {
        int headerSize = u16(b, chunk + 2);
        int entryCount = b.getInt(chunk + 12);
        int entriesStart = b.getInt(chunk + 16);
        for (int i = 0; i < entryCount; i++) {
            // The offsets array starts right after the type header, with one u32 for each entry,
            // relative to entriesStart; -1 marks an entry absent in this configuration.
            int offset = b.getInt(chunk + headerSize + 4 * i);
            if (offset == -1) continue;
            int entry = chunk + entriesStart + offset;
            int entrySize = u16(b, entry), flags = u16(b, entry + 2);
            // Flag 0x0001 marks a map entry: parent ref at +8, count at +12, then count items of
            // 12 bytes each (a 4-byte key ref and an 8-byte Res_value), beginning after the
            // entry's own header size.
            if ((flags & 0x0001) != 0) {
                fixRef(b, entry + 8); // parent style
                int count = b.getInt(entry + 12);
                for (int m = 0; m < count; m++) {
                    int map = entry + entrySize + 12 * m;
                    fixRef(b, map); // bag key
                    fixValue(b, map + 4);
                }
            } else {
                // In a simple entry, the Res_value follows the entry header directly.
                fixValue(b, entry + entrySize);
            }
        }
    }

    static void rewriteXml(ByteBuffer b) {
        int size = b.getInt(4);
        // Chunks after the XML header are walked by their own sizes; the string pool, namespace
        // chunks and end tags are passed over.
        for (int pos = u16(b, 2); pos < size; pos += b.getInt(pos + 4)) {
            int type = u16(b, pos);
            if (type == 0x0180) { // resource map
                // The resource map is an array of u32 attribute ids, one for each of the first
                // string pool names, so each one is moved.
                for (int i = pos + u16(b, pos + 2); i < pos + b.getInt(pos + 4); i += 4) fixRef(b, i);
            } else if (type == 0x0102) { // start element
                // The attribute extension follows the node header: attributeStart at +8,
                // attributeSize at +10, attributeCount at +12, with attributeStart counted from
                // ext; inside each attribute the typed Res_value sits at +12, after ns, name and
                // rawValue.
                int ext = pos + u16(b, pos + 2);
                int attrStart = u16(b, ext + 8), attrSize = u16(b, ext + 10), attrCount = u16(b, ext + 12);
                for (int a = 0; a < attrCount; a++) {
                    fixValue(b, ext + attrStart + a * attrSize + 12);
                }
            }
        }
    }
}
