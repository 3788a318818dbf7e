#!/usr/bin/env bash
# Stand-in for the app's back end: stops the server that start.sh started (by the process id it wrote).
# Usage: stubs/server/stop.sh [state dir, default target/stub-server]
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-$here/../../target/stub-server}"
if [ -f "$out/server.pid" ]; then
  kill "$(cat "$out/server.pid")" 2>/dev/null || true
  rm -f "$out/server.pid"
fi
