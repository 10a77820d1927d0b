#!/bin/sh
# Stand-in for libccdsocks-local.so, the local socks client the VPN service runs from its native
# library dir: it takes the same arguments and stays up until the service stops it, or until the
# process that started it (the app) is gone, as the system ends an app's processes.
while kill -0 "$PPID" 2>/dev/null; do sleep 1; done
