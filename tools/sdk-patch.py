#!/usr/bin/env python3
"""Compile-time view of the Android SDK: copies classes from the android-all jar with the methods
that the public SDK hides removed (android-all exposes them, so the app's own static
MyApplication.getUserId() would clash with the hidden Context.getUserId()). The result goes on
javac's boot class path only; tests and the app run on the untouched android-all jar.
Usage: sdk-patch.py ANDROID_ALL_JAR OUT_DIR"""
import os, struct, sys, zipfile

HIDDEN = {
    "android/content/Context": [("getUserId", "()I")],
    "android/content/ContextWrapper": [("getUserId", "()I")],
}

def strip(data, drop):
    pos = 10
    count = struct.unpack(">H", data[8:10])[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode("utf-8", "replace")
            pos += 3 + n
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            raise ValueError("constant tag %d" % tag)
        i += 1
    pos += 6
    interfaces = struct.unpack(">H", data[pos:pos + 2])[0]
    pos += 2 + 2 * interfaces

    def members(pos):
        n = struct.unpack(">H", data[pos:pos + 2])[0]
        pos += 2
        items = []
        for _ in range(n):
            start = pos
            name, desc = struct.unpack(">HH", data[pos + 2:pos + 6])
            attrs = struct.unpack(">H", data[pos + 6:pos + 8])[0]
            pos += 8
            for _ in range(attrs):
                pos += 6 + struct.unpack(">I", data[pos + 2:pos + 6])[0]
            items.append((utf8[name], utf8[desc], data[start:pos]))
        return items, pos

    fields_start = pos
    _, pos = members(pos)
    methods_start = pos
    methods, pos = members(pos)
    kept = [m for m in methods if (m[0], m[1]) not in drop]
    return (data[:methods_start] + struct.pack(">H", len(kept)) + b"".join(m[2] for m in kept) + data[pos:])

def main(jar, out):
    with zipfile.ZipFile(jar) as z:
        for name, drop in HIDDEN.items():
            target = os.path.join(out, name + ".class")
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(strip(z.read(name + ".class"), set(drop)))

if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
