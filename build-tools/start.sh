#!/usr/bin/env bash
# Starts the app in its host, Robolectric, from its launcher, against the backend stand-in on loopback.
# Optional: -Dstart.link=infoxmed://app?GOTO=activity.home.X opens a route as a deep link.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build-tools/setup.sh
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
