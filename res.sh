#!/bin/bash
# Run by Maven in generate-sources, after dependency:build-classpath wrote target/classpath.txt:
#  1. unpacks every AAR on it into target/aars/,
#  2. copies each AAR's classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac and
#     surefire see them; support-library names (SmartRefreshLayout 2.x is built against them and
#     needs Gradle's Jetifier) are renamed to their AndroidX names on the way,
#  3. links app + library resources with Debian's aapt 10 into target/resources.ap_ and writes
#     R.java for the app and, via --extra-packages, for every library, all with the same ids.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}; A=$T/aars; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "res.sh needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $A $T/ids $T/generated-sources/r; mkdir -p $A $T/classes $T/ids/values $T/generated-sources/r
S=(-S src/main/res); P=(); JARS=()
for aar in $(tr ':' '\n' < $T/classpath.txt | grep '\.aar$'); do
  d=$A/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then JARS+=("$j"); fi; done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done

python3 - $T/classes "${JARS[@]}" <<'PY'
import re, struct, sys, zipfile, os
M = {'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
     'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
     'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
     'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
     'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
     'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView'}
M.update({'android/support/v4/view/' + n: 'androidx/core/view/' + n for n in ('NestedScrollingChild',
     'NestedScrollingChildHelper', 'NestedScrollingParent', 'NestedScrollingParentHelper', 'ScrollingView', 'ViewCompat')})
M.update({'android/support/v4/app/' + n: 'androidx/fragment/app/' + n for n in ('Fragment', 'FragmentActivity', 'FragmentManager')})
NAME = re.compile(rb'android/support/[\w/]+')
def sub(m):
    s = m.group().decode()
    if s.startswith('android/support/annotation/'): return ('androidx/annotation/' + s[27:]).encode()
    return M.get(s, s).encode()
def jetify(b):  # rewrite the Utf8 entries of a class file's constant pool; nothing else refers to names
    out, i, n, k = bytearray(b[:10]), 10, struct.unpack('>H', b[8:10])[0], 1
    while k < n:
        t = b[i]
        if t == 1:
            ln = struct.unpack('>H', b[i+1:i+3])[0]; s = NAME.sub(sub, b[i+3:i+3+ln])
            out += bytes([1]) + struct.pack('>H', len(s)) + s; i += 3 + ln
        else:
            w = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[t]
            out += b[i:i+1+w]; i += 1 + w
            if t in (5, 6): k += 1
        k += 1
    return bytes(out + b[i:])
dest, defined, used = sys.argv[1], set(), set()
for jar in sys.argv[2:]:
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            if e.is_dir() or e.filename == 'module-info.class': continue
            data = z.read(e)
            if e.filename.endswith('.class'):
                defined.add(e.filename[:-6])
                if b'android/support/' in data: data = jetify(data); used.update(x.decode() for x in NAME.findall(data))
            p = os.path.join(dest, e.filename); os.makedirs(os.path.dirname(p), exist_ok=True)
            open(p, 'wb').write(data)
missing = sorted(u for u in used if u not in defined and u.split('$')[0] not in defined)
if missing: sys.exit('res.sh: support-library names with no AndroidX mapping: ' + ' '.join(missing))
PY

# aapt 10 (v1) fixes for library values: <id name=".."/> must be <item type="id" ../>; a
# declare-styleable may not re-declare the format of an android: attribute; android:lStar (API 31,
# core >= 1.7 only) is unknown to API 29, so it becomes an app attribute with the same R field name.
sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#' $A/*/res/values*/*.xml
# aapt 10 wants an id defined before a layout refers to it: declare every @+id/x and @id/x used.
{ echo '<resources>'; cat src/main/res/*/*.xml $A/*/res/*/*.xml | grep -oE '@\+?id/[A-Za-z0-9_.]+' \
  | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${S[@]}" -S $T/ids \
  --extra-packages "$(IFS=:; echo "${P[*]}"):com.yalantis.ucrop" -J $T/generated-sources/r -F $T/resources.ap_
