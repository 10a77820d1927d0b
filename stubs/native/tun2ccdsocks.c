/*
 * Stand-in for libtun2ccdsocks.so, the tun-to-socks process the VPN service runs from its native
 * library dir. Like the real one it listens on the unix socket given by --sock-path (relative to
 * its working dir, the app's files dir) for the tunnel descriptor, passed as SCM_RIGHTS. It sends
 * its traffic totals to the unix socket "stat_path" once it holds the tunnel (zero, as a new
 * process counts from zero), then reads what comes out of the tunnel, counts it as upload, and
 * sends the totals again after each read: 16 bytes, upload then download, each a little-endian
 * 64-bit count. It stays up until the service stops it, or until the process that started it (the
 * app) is gone, as the system ends an app's processes.
 */
#include <signal.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <sys/un.h>
#include <unistd.h>

static pid_t parent;

/* Called each second: ends the process once its parent is gone (it has a new parent then). */
static void check_parent(int signal)
{
    (void) signal;
    if (getppid() != parent)
        _exit(0);
}

static void end_with_parent(void)
{
    parent = getppid();
    struct sigaction action;
    memset(&action, 0, sizeof(action));
    action.sa_handler = check_parent;
    action.sa_flags = SA_RESTART;
    sigaction(SIGALRM, &action, NULL);
    struct itimerval every_second = { { 1, 0 }, { 1, 0 } };
    setitimer(ITIMER_REAL, &every_second, NULL);
}

static int unix_addr(struct sockaddr_un *addr, const char *path)
{
    memset(addr, 0, sizeof(*addr));
    addr->sun_family = AF_UNIX;
    if (strlen(path) >= sizeof(addr->sun_path))
        return -1;
    strcpy(addr->sun_path, path);
    return 0;
}

static int receive_fd(const char *sock_path)
{
    struct sockaddr_un addr;
    if (unix_addr(&addr, sock_path) < 0)
        return -1;
    unlink(sock_path);
    int server = socket(AF_UNIX, SOCK_STREAM, 0);
    if (server < 0 || bind(server, (struct sockaddr *) &addr, sizeof(addr)) < 0 || listen(server, 1) < 0)
        return -1;
    int fd = -1;
    while (fd < 0) {
        int client = accept(server, NULL, NULL);
        if (client < 0)
            break;
        char byte;
        struct iovec iov = { .iov_base = &byte, .iov_len = 1 };
        union { char buf[CMSG_SPACE(sizeof(int))]; struct cmsghdr align; } control;
        struct msghdr msg;
        memset(&msg, 0, sizeof(msg));
        msg.msg_iov = &iov;
        msg.msg_iovlen = 1;
        msg.msg_control = control.buf;
        msg.msg_controllen = sizeof(control.buf);
        if (recvmsg(client, &msg, 0) > 0) {
            struct cmsghdr *cmsg = CMSG_FIRSTHDR(&msg);
            if (cmsg && cmsg->cmsg_level == SOL_SOCKET && cmsg->cmsg_type == SCM_RIGHTS)
                memcpy(&fd, CMSG_DATA(cmsg), sizeof(int));
        }
        close(client);
    }
    close(server);
    unlink(sock_path);
    return fd;
}

static void send_stat(uint64_t upload, uint64_t download)
{
    unsigned char record[16];
    for (int i = 0; i < 8; i++) {
        record[i] = (unsigned char) (upload >> (8 * i));
        record[8 + i] = (unsigned char) (download >> (8 * i));
    }
    struct sockaddr_un addr;
    unix_addr(&addr, "stat_path");
    int fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0)
        return;
    if (connect(fd, (struct sockaddr *) &addr, sizeof(addr)) == 0 && write(fd, record, sizeof(record)) != sizeof(record))
        fprintf(stderr, "tun2ccdsocks: short stat write\n");
    close(fd);
}

int main(int argc, char **argv)
{
    const char *sock_path = NULL;
    for (int i = 1; i + 1 < argc; i++)
        if (strcmp(argv[i], "--sock-path") == 0)
            sock_path = argv[i + 1];
    if (sock_path == NULL) {
        fprintf(stderr, "tun2ccdsocks: --sock-path missing\n");
        return 1;
    }
    end_with_parent();
    int tun = receive_fd(sock_path);
    if (tun < 0) {
        fprintf(stderr, "tun2ccdsocks: no tunnel descriptor\n");
        return 1;
    }
    uint64_t upload = 0, download = 0;
    send_stat(upload, download);
    char buffer[65536];
    ssize_t n;
    while ((n = read(tun, buffer, sizeof(buffer))) > 0) {
        upload += (uint64_t) n;
        send_stat(upload, download);
    }
    /* The tunnel is gone; stay up like the real process until the service stops it. */
    for (;;)
        pause();
}
