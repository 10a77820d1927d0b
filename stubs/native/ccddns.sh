#!/bin/sh
# Stand-in for libccddns.so, the local DNS forwarder the VPN service runs from its native library
# dir with -c <config>: it checks that the config file is there and stays up until stopped, or
# until the process that started it (the app) is gone, as the system ends an app's processes.
[ "$1" = "-c" ] && [ -f "$2" ] || { echo "ccddns: no config" >&2; exit 1; }
while kill -0 "$PPID" 2>/dev/null; do sleep 1; done
