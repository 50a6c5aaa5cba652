#!/usr/bin/env bash
# aar.sh <basedir> <target> [excluded sources]: AAR classes -> class dirs; aapt -> R.java + resources.ap_ (README.md)
set -euo pipefail
base=$1 out=$2 fw=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip $fw; do command -v $t >/dev/null || [ -f $t ] || { echo "aar.sh: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
unpack() { # <dir of .aar> <classes dir>
  mkdir -p "$2" "$out/aar" "$out/tmp"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$out/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; unzip -qo "$f" -d "$d"
      # aapt2-only syntax that aapt v1 rejects
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack "$out/aar-files/main" "$out/classes"
# compiled sources: src/main/java and stubs/, less the files pom.xml's build.excluded lists (README)
src=$out/included-sources; rm -rf "$src"; mkdir -p "$src"
cp -rs "$base/src/main/java/." "$src/"; [ -d "$base/stubs" ] && cp -rs "$base/stubs/." "$src/"
for f in ${3:-}; do
  [ -e "$src/$f" ] || { echo "aar.sh: excluded $f does not exist" >&2; exit 1; }
  rm -rf "${src:?}/$f"
done
unpack "$out/aar-files/test" "$out/test-classes"

manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
no_r=(); [ -f "$base/aapt-no-r.txt" ] && mapfile -t no_r < <(grep -vE '^\s*(#|$)' "$base/aapt-no-r.txt")
rm -rf "$out/aapt" "$out/generated-sources/aapt"
gen=$out/aapt/gen/values; mkdir -p "$gen" "$out/aapt/assets" "$out/generated-sources/aapt"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/aapt/assets/"
app_res=() lib_res=() pkgs=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")   # first -S wins
for f in "$out"/aar-files/main/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  [ -d "$d/res" ] && lib_res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$out/aapt/assets/"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [[ " ${no_r[*]} " != *" $p "* ]] && pkgs+=("$p")
  fi
done
all=("${app_res[@]}" "${lib_res[@]}")
# aapt v1 cannot resolve forward @id/x: declare all ids
{ echo '<resources>'
  for ((i = 1; i < ${#all[@]}; i += 2)); do grep -rhoE '@\+?id/[A-Za-z0-9_]+' --include='*.xml' "${all[i]}" || true; done \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$gen/ids.xml"

# pins "type name id" from the hand-written R of each package in aapt-no-r.txt
pins=$out/aapt/pins.txt; : > "$pins"
for p in "${no_r[@]}"; do
  r=$base/src/main/java/${p//.//}/R.java
  [ -f "$r" ] || { echo "aar.sh: $r missing" >&2; exit 1; }
  awk '/class [a-z_]+[ {]/ { match($0, /class [a-z_]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
       t != "styleable" && /int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ { match($0, /int [A-Za-z0-9_]+/); n = substr($0, RSTART + 4, RLENGTH - 4)
         if (match($0, /0x[0-9a-fA-F]+/)) v = tolower(substr($0, RSTART, RLENGTH))
         else { match($0, /= *[0-9]+/); v = sprintf("0x%08x", substr($0, RSTART + 1) + 0) }
         print t, n, v }' "$r" >> "$pins"
done
sort -u -o "$pins" "$pins"
# a hand-written R may name more than src/main/res defines: pin only the resources that exist
if [ -s "$pins" ]; then
  p0=$out/aapt/pass0; mkdir -p "$p0/j"; cp -r "$base/src/main/res" "$p0/res"; { grep -rl '<public ' "$p0/res" || true; } | xargs -r rm
  aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" -S "$p0/res" "${lib_res[@]}" -S "$out/aapt/gen" \
    -J "$p0/j" --output-text-symbols "$p0" >/dev/null
  awk 'NR == FNR { if ($2 != "styleable") have[$2 " " $3] = 1; next } have[$1 " " $2]' "$p0/R.txt" "$pins" > "$pins.kept"
  mv "$pins.kept" "$pins"
fi
dup=$(awk '{print $1, $2}' "$pins" | uniq -d | head -3); [ -z "$dup" ] || { echo "aar.sh: R classes disagree: $dup" >&2; exit 1; }
# aapt v1 aborts ("First type is not attr!") unless type 0x01 is attr or empty:
# if attr is pinned elsewhere, pin one entry of every type so that none falls into 0x01
app_pub=$(grep -rhoE '<public [^>]*>' "$base/src/main/res/values" 2>/dev/null || true)
attr_t=$( { grep 'type="attr"' <<<"$app_pub" | grep -oE '0x7f[0-9a-f]{2}'; awk '$1 == "attr" {print substr($3, 1, 6)}' "$pins"; } | sort -u | head -1)
if [ -n "$attr_t" ] && [ "$attr_t" != 0x7f01 ]; then
  p1=$out/aapt/pass0   # its R.txt lists the types
  used=" $( { grep -oE '0x7f[0-9a-f]{2}' <<<"$app_pub"; awk '{print substr($3, 1, 6)}' "$pins"; } | sort -u | tr '\n' ' ') 0x7f01 "
  typed=" $( { grep -oE 'type="[a-z]+"' <<<"$app_pub" | cut -d'"' -f2; awk '{print $1}' "$pins"; } | sort -u | tr '\n' ' ') "
  next=2
  while read -r t n; do
    [[ "$typed" == *" $t "* ]] && continue
    while [[ "$used" == *" $(printf '0x7f%02x' $next) "* ]]; do next=$((next + 1)); done
    printf '%s %s 0x7f%02x0000\n' "$t" "$n" $next >> "$pins"; used+="$(printf '0x7f%02x' $next) "
  done < <(awk '$2 != "styleable" && !seen[$2]++ {print $2, $3}' "$p1/R.txt")
fi
if [ -s "$pins" ]; then   # <public> works in an overlay -S; R field a_b may be resource a.b
  declare -A real=()
  while read -r n; do real[${n//./_}]=$n; done < <(for ((i = 1; i < ${#all[@]}; i += 2)); do
    grep -rhoE 'name="[A-Za-z0-9_]+\.[A-Za-z0-9_.]+"' --include='*.xml' "${all[i]}" || true; done | cut -d'"' -f2 | sort -u)
  { echo '<resources>'
    while read -r t n v; do n=${real[$n]:-$n}
      grep -q "type=\"$t\" name=\"$n\"" <<<"$app_pub" || echo "<public type=\"$t\" name=\"$n\" id=\"$v\"/>"
    done < "$pins"; echo '</resources>'; } > "$gen/public.xml"
fi

aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${all[@]}" -S "$out/aapt/gen" -A "$out/aapt/assets" \
  -J "$out/generated-sources/aapt" --output-text-symbols "$out/aapt" -F "$out/aapt/resources.ap_"

app_r=$out/generated-sources/aapt/${app_pkg//.//}/R.java
if [ -s "$pins" ]; then   # check aapt kept every pin
  bad=$(awk '/public static final class [a-z_]+ /{ t = $5 } t != "styleable" && /static final int [A-Za-z0-9_]+=0x/ {
    split($5, a, /[=;]/); print t, a[1], a[2] }' "$app_r" | sort | comm -13 - <(sort "$pins") | head -3)
  [ -z "$bad" ] || { echo "aar.sh: pins not kept: $bad" >&2; exit 1; }
fi
# library R: classes extending the app R's (static fields resolve via superclass): same ids, one big R
sed -i 's/^    public static final class /    public static class /' "$app_r"
types=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$out/generated-sources/aapt/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done; echo "}"
  } > "$out/generated-sources/aapt/${p//.//}/R.java"
done
echo "aar.sh: $(( ${#all[@]} / 2 )) res dirs, $(wc -l < "$pins") pins; R for $app_pkg + ${#pkgs[@]} library packages"
