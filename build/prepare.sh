#!/usr/bin/env bash
# The Android part of the build (run by Maven in generate-sources):
#  1. unpack each AAR that copy-dependencies put in target/aars; its classes go to target/classes, pointed from
#     the old support library at AndroidX (build/jetify.py);
#  2. compile the resources of each AAR and of src/main/res with aapt2;
#  3. link them against Debian's framework-res.apk into target/resources.ap_ (with src/main/assets) and R.java for the
#     app and each library;
#  4. copy src/main/java and stubs/java, less the files in build/not-in-build.txt, to target/src-main and
#     target/stubs (the compilers read those).
# NOT_IN_BUILD=file reads another list. Arguments: "true" builds every source file, ignoring the list; the build folder (default target/).
set -euo pipefail
all=${1:-false}
base=$(cd "$(dirname "$0")/.." && pwd)
t=${2:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar-x" "$t/flat" "$t/generated-sources/r"

pkgs=()
res=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dir/classes" || [ $? -le 1 ]; fi
    done
    if [ -d "$dir/classes" ]; then python3 "$base/build/jetify.py" "$dir/classes"; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$t/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    res+=(-R "$t/flat/$name.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# target/classes holds only the libraries' classes when the compilers start, none left from an earlier build.
rm -rf "$t/classes"
mkdir -p "$t/classes"
for dir in "$t"/aar-x/*/classes; do
  if [ -d "$dir" ]; then cp -r "$dir/." "$t/classes/"; fi
done

rm -f "$t/flat/app.zip"
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$t/flat/app.zip"
  res+=(-R "$t/flat/app.zip")
fi
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o "$t/resources.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --java "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -A "$base/src/main/assets" "${res[@]}"

rm -rf "$t/src-main" "$t/stubs"
cp -r "$base/src/main/java" "$t/src-main"
cp -r "$base/stubs/java" "$t/stubs"
if [ "$all" != "true" ]; then
  list=${NOT_IN_BUILD:-$base/build/not-in-build.txt}
  sed -n -e 's| *#.*$||' -e 's|^src/main/java/||p' "$list" | (cd "$t/src-main" && xargs -d '\n' rm -f)
  # a stand-in that extends an app class not yet in the build waits with it
  sed -n -e 's| *#.*$||' -e 's|^stubs/java/||p' "$list" | (cd "$t/stubs" && xargs -d '\n' rm -f)
fi
