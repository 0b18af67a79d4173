/*
 * Rewrites an Android resource package zip entry by entry, exchanging types 0x01 and 0x03 of
 * package 0x7f wherever they appear. main copies every entry and first hands resources.arsc to
 * table and each binary XML to xml. table passes package chunks to pkg, which renames and
 * renumbers the types and sends each type chunk to entries. All ID rewrites go through swapId, and
 * value changes only reference-like typed values, so the table and the XML get the same exchange.
 */
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build tool: aapt 10 only links when attr is resource type 0x01, but the committed
 * androidx.navigation.common.R places attr at 0x03. The resources are linked with types 0x01 and
 * 0x03 exchanged in public.xml, and this tool exchanges them back in the linked package:
 * resources.arsc (type ids, type names, references, bag parents and keys) and every compiled XML
 * (resource map and typed attribute values).
 * Usage: java ArscSwap.java in.ap_ out.ap_
 */
public class ArscSwap {
    /**
     * Upper 16 bits of an ID: package 0x7f with type 0x01 or 0x03.
     */
    private static final int A = 0x7f01, B = 0x7f03;

    public static void main(String[] args) throws Exception {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(e)) {
                    data = is.readAllBytes();
                }
                // wrap shares the array, so the in-place edits made by table and xml end up in the
                // bytes written below.
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    table(buf);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) {
                    xml(buf);
                }
                ZipEntry n = new ZipEntry(e.getName());
                // A STORED entry must carry its size, compressed size and CRC before putNextEntry,
                // or ZipOutputStream throws. resources.arsc is always written stored; other
                // entries use the stream's default, deflate.
                if (e.getMethod() == ZipEntry.STORED || e.getName().equals("resources.arsc")) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /**
     * Exchanges the two types and keeps the entry index: 0x7f010005 becomes 0x7f030005 and back.
     * Framework IDs such as 0x0101xxxx and all other types pass through unchanged.
     */
    static int swapId(int id) {
        int type = id >>> 16;
        if (type == A) return (B << 16) | (id & 0xffff);
        if (type == B) return (A << 16) | (id & 0xffff);
        return id;
    }

    /**
     * Same exchange on a bare type id, as stored in the id byte of type and type spec chunks.
     */
    static int swapType(int t) {
        return t == 1 ? 3 : t == 3 ? 1 : t;
    }

    /** Res_value at pos: swaps the data of references and attribute references. */
    static void value(ByteBuffer b, int pos) {
        // Byte 3 is the data type. 0x01 and 0x02 are references and attribute references, and 0x07
        // and 0x08 are their dynamic forms; only these hold an ID in the data word at offset 4.
        int type = b.get(pos + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) {
            b.putInt(pos + 4, swapId(b.getInt(pos + 4)));
        }
    }

    static void table(ByteBuffer b) {
        // Skips the table header by its header size and walks the top-level chunks by their sizes;
        // only package chunks (0x0200) are changed.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200) {
                pkg(b, pos, size);
            }
            pos += size;
        }
    }

    static void pkg(ByteBuffer b, int start, int size) {
        // The typeStrings offset sits at byte 268, after the 8-byte chunk header, the 4-byte id
        // and the 256-byte name, and counts from the package start.
        int typeStrings = start + b.getInt(start + 268);
        int strHeader = b.getShort(typeStrings + 2) & 0xffff;
        // With at least three type names, exchanging the first and third slots of the pool's
        // offset array renames types 1 and 3 without moving any string data. o2 is 8 bytes on, two
        // 4-byte slots.
        if (b.getInt(typeStrings + 8) >= 3) {
            int o0 = typeStrings + strHeader, o2 = o0 + 8;
            int v0 = b.getInt(o0);
            b.putInt(o0, b.getInt(o2));
            b.putInt(o2, v0);
        }
        // The id byte at offset 8 is renumbered in type spec (0x0202) and type (0x0201) chunks;
        // string pools and all other chunks are skipped.
        int pos = start + (b.getShort(start + 2) & 0xffff);
        while (pos < start + size) {
            int type = b.getShort(pos) & 0xffff;
            int chunk = b.getInt(pos + 4);
            if (type == 0x0202) {
                b.put(pos + 8, (byte) swapType(b.get(pos + 8)));
            } else if (type == 0x0201) {
                b.put(pos + 8, (byte) swapType(b.get(pos + 8)));
                entries(b, pos);
            }
            pos += chunk;
        }
    }

    static void entries(ByteBuffer b, int chunk) {
        int header = b.getShort(chunk + 2) & 0xffff;
        // entryCount is at 12 and entriesStart at 16. The offset array follows the header, and -1
        // marks an absent entry.
        int count = b.getInt(chunk + 12);
        int entriesStart = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(chunk + header + 4 * i);
            if (off == -1) continue;
            int e = entriesStart + off;
            int esize = b.getShort(e) & 0xffff;
            int flags = b.getShort(e + 2) & 0xffff;
            // A complex (bag) entry has its parent reference at +8 swapped, and then each 12-byte
            // map item's key ID and value; the count at +12 bounds the loop. A simple entry holds
            // one Res_value right after its header.
            if ((flags & 0x0001) != 0) {
                b.putInt(e + 8, swapId(b.getInt(e + 8)));
                int n = b.getInt(e + 12);
                int m = e + esize;
                for (int j = 0; j < n; j++, m += 12) {
                    b.putInt(m, swapId(b.getInt(m)));
                    value(b, m + 4);
                }
            } else {
                value(b, e + esize);
            }
        }
    }

    static void xml(ByteBuffer b) {
        // Walks the chunks after the XML header. Resource maps (0x0180) are arrays of attribute
        // IDs, and start elements (0x0102) hold attributes. CDATA (0x0104) holds one typed value
        // after a 4-byte string index.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int header = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int p = pos + header; p < pos + size; p += 4) {
                    b.putInt(p, swapId(b.getInt(p)));
                }
            } else if (type == 0x0102) {
                int ext = pos + header;
                // attributeStart, attributeSize and attributeCount sit at 8, 10 and 12 of the
                // element extension. Each attribute's typed value is 12 bytes in, after the
                // namespace, name and raw value.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    value(b, ext + attrStart + i * attrSize + 12);
                }
            } else if (type == 0x0104) {
                value(b, pos + header + 4);
            }
            pos += size;
        }
    }
}
