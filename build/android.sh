#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files (through Jetifier where it was built
# against the support library) and puts its classes on the class path
# (target/classes); then makes R.java for the app and every package that imports an R, and the resource APK that
# Robolectric loads, from src/main/res and the res of each unpacked AAR (target/aars), with
# Debian's aapt linked against Debian's framework-res.apk (API 29).
# Usage: build/android.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK JETIFIER_CLASSPATH
set -euo pipefail
shopt -s nullglob
base=$1; target=$2; framework=$3; jetifier=$4
manifest=$base/src/main/AndroidManifest.xml
rsrc=$target/generated-sources/r
aarres=$target/aar-res
cfg=$target/test-config
mkdir -p "$aarres" "$cfg/com/android/tools" "$target/classes"

for aar in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$aar" .aar)
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && [ "$dir" -nt "$0" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  # a library still built against the support library is rewritten to AndroidX (Jetifier)
  case $(basename "$aar") in androidx.*|com.google.android.material.*) ;; *)
    if unzip -p "$aar" classes.jar 2>/dev/null > "$dir/probe.jar" && [ "$(unzip -p "$dir/probe.jar" 2>/dev/null | grep -acE 'android/support/(v4|v7|design|annotation)/')" -gt 0 ]; then
      java -cp "$jetifier" "$base/build/Jetify.java" "$aar" "$dir/jetified.aar" 2>/dev/null
      aar=$dir/jetified.aar
    fi
    rm -f "$dir/probe.jar";;
  esac
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -x "META-INF/*" -d "$target/classes" >/dev/null 2>&1 || [ $? -eq 11 ]
    # Kotlin finds a library's top-level functions through its .kotlin_module
    unzip -qq -o "$jar" "META-INF/*.kotlin_module" -d "$target/classes" >/dev/null 2>&1 || [ $? -eq 11 ]
  done
done

# The AARs' res, less what the API 29 framework can't link: folders for newer API levels and
# attributes that it lacks.
args=()
packages=()
for dir in "$target"/aars/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$dir/res" ] || continue
  out=$aarres/$name
  if [ ! -d "$out" ] || [ "$dir/res" -nt "$out" ]; then
    rm -rf "$out"; mkdir -p "$out"
    for sub in "$dir"/res/*/; do
      s=$(basename "$sub")
      if [[ $s =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -gt 29 ]; then continue; fi
      cp -r "$sub" "$out/$s"
    done
    # aapt 1 wants an id made where it is first named
    for f in "$out"/layout*/*.xml; do sed -i 's#="@id/#="@+id/#g' "$f"; done
    # aapt 1 knows no <id> tag and refuses an attr named twice in one styleable
    for f in "$out"/values*/*.xml; do
      sed -i -e '/android:lStar/d' -e '/<macro /d' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' \
        -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#' \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="\([^"]*\)">\([^<]*\)</id>#<item type="id" name="\1">\2</item>#g' "$f"
      awk '/<declare-styleable/ { delete seen } /<attr name=/ && inside { match($0, /name="[^"]*"/); n = substr($0, RSTART, RLENGTH); if (n in seen) { if ($0 !~ /\/>/) skip = 1; next } seen[n] = 1 } skip { if ($0 ~ /<\/attr>/) skip = 0; next } /<declare-styleable/ { inside = 1 } /<\/declare-styleable>/ { inside = 0 } { print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
    done
  fi
  [ -n "$(ls -A "$out")" ] && args+=(-S "$out")
done

# Every app package that imports an R, and each module package, gets one too.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
apppkgs=($( { grep -rhoE '^import [a-zA-Z0-9_.]+\.R$' "$base/src/main/java" | sed 's/^import //; s/\.R$//'
  # and each module's own package, where its R$string record lies
  find "$base/src/main/java" -name 'R$string.java' -printf '%h\n' | sed "s#^$base/src/main/java/##; s#/#.#g"; } | sort -u))
rm -rf "$rsrc"; mkdir -p "$rsrc"

# the app's assets (its animation files) go into the APK with the resources
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -S "$base/src/main/res" "${args[@]}" -I "$framework" \
  -J "$rsrc" -F "$cfg/resources.ap_"

# The app's R holds every id. Each app package that imports an R gets a copy of it; each library
# package gets an R whose classes extend the app's (the JVM finds their fields there).
main=$rsrc/$(echo "$app" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$main"
classes=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$main")
# Java inlines R's ids: when they change, every Java source of the build is made stale so that
# the Java compile doesn't keep classes holding the old ids.
if ! cmp -s "$main" "$target/R.last"; then
  find "$target/included-src" -name '*.java' -exec touch {} + 2>/dev/null || true
  cp "$main" "$target/R.last"
fi
for p in "${apppkgs[@]}"; do
  [ "$p" = "$app" ] && continue
  mkdir -p "$rsrc/$(echo "$p" | tr . /)"
  sed "s/^package $app;/package $p;/" "$main" > "$rsrc/$(echo "$p" | tr . /)/R.java"
done
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  printf '%s\n' "${apppkgs[@]}" | grep -qx "$p" && continue
  mkdir -p "$rsrc/$(echo "$p" | tr . /)"
  { echo "package $p;"; echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends $app.R.$c {}"; done
    echo "}"; } > "$rsrc/$(echo "$p" | tr . /)/R.java"
done

cat > "$cfg/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$cfg/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$app
PROPS
