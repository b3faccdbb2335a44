#!/bin/bash
# Builds the plug-in and starts an Eclipse 4.32 IDE workbench with it installed, on the user's display
# ($DISPLAY), all bundles from Maven Central. The workspace is target/run/workspace; the log is
# target/run/eclipse.log.
set -euo pipefail
: "${DISPLAY:?set DISPLAY to the display to start the workbench on}"
cd "$(dirname "$0")"
RUN=$PWD/target/run; P=$RUN/plugins
rm -rf "$RUN"; mkdir -p "$P"

mvn -B -q package -DskipTests
mvn -B -q dependency:copy-dependencies -DoutputDirectory="$P" -DincludeScope=runtime \
    -DexcludeGroupIds=org.junit.jupiter,org.junit.platform,org.opentest4j,org.apiguardian
cp target/com.ibm.pdtools.common.component.lookup-1.0.0-SNAPSHOT.jar "$P/"

# Wrap the jars that are not OSGi bundles (batik, xml-apis-ext, jdom, ...), like lookup.target does for Tycho.
for j in "$P"/*.jar; do
  unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | grep '^Bundle-SymbolicName' >/dev/null && continue  # no -q: pipefail
  f=$(basename "$j" .jar); a=${f%-*}; v=${f##*-}
  ov=$(echo "$v" | sed -E 's/^([0-9]+)(\.([0-9]+))?(\.([0-9]+))?.*/\1.\3.\5/; s/\.\././g; s/\.$//; s/^([0-9]+)$/\1.0/' | sed -E 's/\.0*([0-9])/.\1/g')
  bsn=wrapped.$a; [ "$a" = batik-css ] && bsn=org.apache.batik.css
  pk=$(unzip -Z1 "$j" | awk -F/ -v v="$ov" '/\.class$/ && !/^META-INF/ {NF--; p=$1; for(i=2;i<=NF;i++) p=p"."$i; print p";version=\""v"\""}' | sort -u | paste -sd, -)
  [ -z "$pk" ] && { rm "$j"; continue; }   # resources-only jar (batik-shared-resources)
  printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: %s\nDynamicImport-Package: *\n' \
    "$bsn" "$ov" "$pk" | fold -w 70 | sed '2,$s/^/ /' > "$RUN/mf.tmp"
  # fold breaks long header lines; a continuation line must start with one space
  awk 'NR==1{print;next} /^ [A-Z][A-Za-z-]*: /{sub(/^ /,"")} {print}' "$RUN/mf.tmp" > "$RUN/mf.txt"
  jar ufm "$j" "$RUN/mf.txt" 2>/dev/null
done

# config.ini: every jar except the framework itself; start levels as in an Eclipse SDK install
FW=$(ls "$P"/org.eclipse.osgi-[0-9]*.jar)
BUNDLES=$(for j in "$P"/*.jar; do
  [ "$j" = "$FW" ] && continue
  case $(basename "$j") in
    org.apache.felix.scr-*) s=@1:start;; org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) s=@2:start;;
    org.eclipse.core.runtime-*) s=@4:start;; *) s=;; esac
  echo "reference:file:$j$s"; done | paste -sd, -)
mkdir -p "$RUN/configuration"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=org.eclipse.ui.ide.workbench\n' "$BUNDLES" \
  > "$RUN/configuration/config.ini"

echo "starting the workbench on display $DISPLAY (log $RUN/eclipse.log)"
exec java -jar "$FW" -configuration "$RUN/configuration" -data "$RUN/workspace" -consoleLog > "$RUN/eclipse.log" 2>&1
