#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AAR dependencies (classes onto the class path, res/ for aapt), compiles the app's resources
# together with the libraries' with Debian's aapt (R classes + resource table), and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
PKG=com.galvizo.discovery.h12
mkdir -p "$T/classes" "$T/test-classes" "$T/aars" "$T/aar-res" "$T/gen"

unpack() { # unpack one AAR and copy its classes to $2
  local aar=$1 dest=$2 dir
  dir="$T/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null
  done
  echo "$dir"
}

IFS=: read -r -a RUNTIME <<< "$(cat $T/aar-runtime.txt)"
IFS=: read -r -a TESTS <<< "$(cat $T/aar-test.txt)"
LIBS=()
for aar in "${RUNTIME[@]}"; do [ -n "$aar" ] && LIBS+=("$(unpack "$aar" "$T/classes")"); done
for aar in "${TESTS[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat $T/aar-runtime.txt):" in *":$aar:"*) ;; *) unpack "$aar" "$T/test-classes" >/dev/null;; esac
done

# Nothing to do when neither the app's resources nor the libraries changed since the last run.
STAMP="$T/resources.ap_"
if [ -f "$STAMP" ] && [ -f "$T/classes/com/galvizo/discovery/h12/R.class" ] \
   && [ -z "$(find src/main/res src/main/assets "$MANIFEST" $T/aar-runtime.txt -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi

# aapt v1 (API 29) reads older resource syntax: stage each res/ dir to a rewritten copy.
stage() { # $1 = res dir, $2 = staged dir
  rm -rf "$2"; mkdir -p "$2"
  python3 - "$1" "$2" <<'PY'
import os, re, sys, shutil
src, dst = sys.argv[1], sys.argv[2]
ids = set()
for d in sorted(os.listdir(src)):
    m = re.search(r'-v(\d+)', d)
    if m and int(m.group(1)) > 29:
        continue
    os.makedirs(os.path.join(dst, d), exist_ok=True)
    for f in os.listdir(os.path.join(src, d)):
        p, q = os.path.join(src, d, f), os.path.join(dst, d, f)
        if not f.endswith('.xml'):
            shutil.copy(p, q); continue
        s = open(p, encoding='utf-8').read()
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', s))
        if d.startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
        open(q, 'w', encoding='utf-8').write(s)
os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
with open(os.path.join(dst, 'values', 'zz_staged_ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids):
        f.write('  <item type="id" name="%s"/>\n' % i)
    f.write('</resources>\n')
PY
}

RES_ARGS=()
# The older screens in activity/ read the app's resources through the store package's R.
EXTRA=(com.galvizo.discovery.aquarius)
stage src/main/res "$T/aar-res/app"
RES_ARGS+=(-S "$T/aar-res/app")
for dir in "${LIBS[@]}"; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    stage "$dir/res" "$T/aar-res/$name"
    RES_ARGS+=(-S "$T/aar-res/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# android:attr/lStar (API 31) is missing from API 29's framework: a tiny include that defines it.
LSTAR="$T/lstar"
if [ ! -f "$LSTAR/lstar.apk" ]; then
  mkdir -p "$LSTAR/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$LSTAR/AndroidManifest.xml"
  printf '%s\n' '<resources>' '  <attr name="lStar" format="float"/>' \
    '  <public type="attr" name="lStar" id="0x0101064b"/>' '</resources>' > "$LSTAR/res/values/lstar.xml"
  aapt package -f -x -M "$LSTAR/AndroidManifest.xml" -S "$LSTAR/res" -I "$FRAMEWORK" -F "$LSTAR/lstar.apk" 2>/dev/null
fi

ASSETS=src/main/assets
[ -d "$ASSETS" ] || { ASSETS=$T/no-assets; mkdir -p "$ASSETS"; }
rm -rf "$T/gen"; mkdir -p "$T/gen"
aapt package -f --auto-add-overlay --no-version-vectors -M "$MANIFEST" \
  --min-sdk-version 23 --target-sdk-version 34 \
  "${RES_ARGS[@]}" -A "$ASSETS" -I "$FRAMEWORK" -I "$LSTAR/lstar.apk" -m -J "$T/gen" \
  --extra-packages "$(IFS=:; echo "${EXTRA[*]}")" -F "$T/resources.ap_" 2>&1 \
  | grep -vE 'is beyond type entryCount|entry count inconsistent|^\s*$' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# R classes, compiled before kotlinc and javac read them (aapt's javadoc stripped: it halves the time).
# Compilers inline R's constants: the app's classes go, so that all of them are compiled against the new ids.
rm -rf "$T/classes/com/galvizo"
find "$T/gen" -name R.java -print0 | xargs -0 perl -0pi -e 's:/\*.*?\*/::gs'
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/gen" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_merged_resources=$PWD/$T/aar-res/app
android_merged_assets=$PWD/$ASSETS
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
touch "$T/resources.ap_"
