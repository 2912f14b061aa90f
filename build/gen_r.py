"""Writes R classes from aapt's R.txt: the app's packages (every symbol, final) and each AAR's
package (the names in that AAR's R.txt, values from the app's table)."""
import os, re, sys

rtxt, out, aars, pkgfile = sys.argv[1:5]
table = {}  # (type, name) -> (javatype, value)
for line in open(rtxt):
    jt, t, name, val = line.rstrip('\n').split(' ', 3)
    table[(t, name)] = (jt, val)


def write(pkg, entries, final):
    by_type = {}
    for (t, name) in entries:
        by_type.setdefault(t, []).append(name)
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    mod = 'public static final' if final else 'public static'
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(by_type):
            f.write('  public static final class %s {\n' % t)
            for name in by_type[t]:
                jt, val = table.get((t, name), ('int[]' if entries[(t, name)] == 'int[]' else 'int', None))
                if val is None:
                    val = '{}' if jt == 'int[]' else '0'
                f.write('    %s %s %s = %s;\n' % (mod, jt, name, val))
            f.write('  }\n')
        f.write('}\n')


app = {k: v[0] for k, v in table.items()}
for pkg in [l.strip() for l in open(pkgfile) if l.strip() and not l.startswith('#')]:
    write(pkg, app, True)
done = set(l.strip() for l in open(pkgfile))
for n in sorted(os.listdir(aars)):
    d = os.path.join(aars, n)
    man, rt = os.path.join(d, 'AndroidManifest.xml'), os.path.join(d, 'R.txt')
    if not (os.path.isfile(man) and os.path.isfile(rt)):
        continue
    m = re.search(r'package="([^"]+)"', open(man).read())
    if not m or m.group(1) in done:
        continue
    entries = {}
    for line in open(rt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            entries[(parts[1], parts[2])] = parts[0]
    if entries:
        done.add(m.group(1))
        write(m.group(1), entries, False)
