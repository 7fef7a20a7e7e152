#!/usr/bin/env bash
# Installs the Debian tools the build calls (aapt, Android's framework-res.apk, unzip, Maven), only if missing.
set -euo pipefail
need=()
command -v aapt  >/dev/null 2>&1 || need+=(aapt)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
command -v mvn   >/dev/null 2>&1 || need+=(maven)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends "${need[@]}"
fi
