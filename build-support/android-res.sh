#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): Jetifier for non-androidx AARs, AAR classes onto the
# output directories, aapt (Debian's, API 29 framework) for R and the compiled resources, library R classes, and
# Robolectric's test_config.properties. Usage: android-res.sh BASEDIR FRAMEWORK_RES EXTRA_R_PACKAGES
set -euo pipefail
base=$1; fw=$2; extra=$3
cd "$base"
t=target/android
mkdir -p $t/jetified $t/aars target/classes target/test-classes target/generated-sources/r
command -v aapt >/dev/null || { echo "android-res: aapt missing (apt-get install -y aapt android-framework-res)"; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t main < <(split $t/aars-main.txt)
mapfile -t all < <(split $t/aars-test.txt)

# 1. Jetifier, once per AAR outside androidx and the support library
jet=()
for a in "${all[@]}"; do
  case "$a" in */androidx/*|*/com/android/support/*) continue;; esac
  out=$t/jetified/$(basename "$a")
  [ -f "$out" ] || jet+=("$a" "$out")
done
if [ ${#jet[@]} -gt 0 ]; then
  java -cp "$t/jetifier/*" build-support/Jetify.java "${jet[@]}"
fi
src_of() { case "$1" in */androidx/*|*/com/android/support/*) echo "$1";; *) echo "$t/jetified/$(basename "$1")";; esac; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$OLDPWD/$1"); fi; }

# 2. explode once, patch res for aapt1; 3. classes onto the output directories
resdirs=(); rtxt=()
for a in "${all[@]}"; do
  name=$(basename "$a" .aar); dir=$t/aars/$name
  if [ ! -d "$dir" ]; then
    unz "$(src_of "$a")" "$dir.tmp"
    if [ -d "$dir.tmp/res" ]; then
      find "$dir.tmp/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<declare-styleable.*?<\/declare-styleable>)/my $x=$1; $x=~s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g; $x=~s{<attr format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g; $x/gse' {} +
      find "$dir.tmp/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    mv "$dir.tmp" "$dir"
  fi
  dest=target/test-classes
  for m in "${main[@]}"; do [ "$m" = "$a" ] && dest=target/classes; done
  if [ ! -f "$dest/.aar-$name" ]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unz "$j" "$dest"
    done
    rm -rf "$dest/META-INF/MANIFEST.MF" "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA
    touch "$dest/.aar-$name"
  fi
  [ "$dest" = target/classes ] || continue
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")
    rtxt+=("$pkg=$dir/R.txt")
  fi
done

# 4. aapt, only when its inputs changed
mkdir -p src/main/res
stamp=$( (echo "${all[@]}"; find src/main/AndroidManifest.xml src/main/res src/main/assets build-support -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true) | md5sum | cut -d' ' -f1)
if [ "$(cat $t/aapt.stamp 2>/dev/null)" != "$stamp" ] || [ ! -f $t/resources.ap_ ]; then
  rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
    -I "$fw" -J target/generated-sources/r --extra-packages "$extra" \
    --output-text-symbols $t -F $t/resources.ap_
  # 5. library R classes: each AAR's R.txt symbols with the app's values
  perl build-support/gen-lib-r.pl $t/R.txt target/generated-sources/r "${rtxt[@]}"
  echo "$stamp" > $t/aapt.stamp
else
  echo "android-res: resources up to date"
fi

# 6. Robolectric's build-system properties
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.jalrivik.manager
PROPS
