#!/bin/sh
# Stand-in for libccddns.so, the local DNS forwarder the VPN service runs from its native library
# dir with -c <config>: it checks that the config file is there and stays up until stopped.
[ "$1" = "-c" ] && [ -f "$2" ] || { echo "ccddns: no config" >&2; exit 1; }
exec sleep 2147483647
