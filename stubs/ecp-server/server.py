#!/usr/bin/env python3
# Stand-in for the ECP service's socket server, which cannot be had here. It is written from what
# the client sends and reads (unnamed/ChunkedMessageCodec, MessageFrame, CryptoUtil.xorHex*, the
# EcpCommand subclasses and the XML handlers of their replies), not from the real server. It keeps
# its own state (accounts, passwords, contacts, roster groups, chat groups, messages queued for
# offline users), loaded from a small data file, and listens on 127.0.0.1 only.
#
#   python3 stubs/ecp-server/server.py --port 6002 --data stubs/ecp-server/accounts.json
#
# The client reaches it with -Decp.socket.host=127.0.0.1 -Decp.socket.port=6002; both sides use
# the XOR key of the setting ecp.xor.key (client default "ecp", here --xor-key, same default).
# Python 3 standard library only; not part of the app's build.

import argparse
import email.utils
import json
import os
import re
import socketserver
import sys
import threading
import time
import uuid
import zlib
from urllib.parse import unquote
from xml.etree import ElementTree
from xml.sax.saxutils import escape, quoteattr

HOST = "127.0.0.1"
DEFAULT_KEY = "ecp"

# The client splits a message's hex text into parts of 4095 characters ("CC<i>/<n>"); the
# server does the same. A server frame must stay within 9999 bytes (the client reads at most
# four length digits).
PART_SIZE = 4095


def log(*args):
    print(time.strftime("%H:%M:%S"), *args, file=sys.stderr, flush=True)


# ---------------------------------------------------------------- frames

def xor_hex_encode(text, key):
    data = text.encode("utf-8")
    k = key.encode()
    return bytes(b ^ k[i % len(k)] for i, b in enumerate(data)).hex()


def xor_hex_decode(hex_text, key):
    data = bytes.fromhex(hex_text)
    k = key.encode()
    return bytes(b ^ k[i % len(k)] for i, b in enumerate(data)).decode("utf-8")


def build_frame(kind, message_id, content):
    """One server frame: @@<total>,<clen>,<kind>,<id>,0,0,1,{<hex>},0,<timestamp>,<checksum>!@@
    (the client checks the leading "@@" and looks for the "!" among the last three characters)."""
    timestamp = time.strftime("%Y%m%d%H%M%S")
    checksum = "%08x" % (zlib.crc32(",".join((kind, message_id, content, timestamp)).encode()) & 0xffffffff)
    rest = ",%d,%s,%s,0,0,1,{%s},0,%s,%s!@@" % (len(content), kind, message_id, content, timestamp, checksum)
    total = 2 + len(rest)
    while total != 2 + len(str(total)) + len(rest):
        total = 2 + len(str(total)) + len(rest)
    return ("@@%d%s" % (total, rest)).encode("ascii")


def encode_message(xml, key):
    """The frames of one message: one "C" frame, or parts "CC<i>/<n>" sharing one id."""
    content = xor_hex_encode(xml, key)
    message_id = uuid.uuid4().hex
    if len(content) <= PART_SIZE:
        return [build_frame("C", message_id, content)]
    parts = [content[i:i + PART_SIZE] for i in range(0, len(content), PART_SIZE)]
    return [build_frame("CC%d/%d" % (i + 1, len(parts)), message_id, part)
            for i, part in enumerate(parts)]


class FrameReader:
    """Reads the client's frames, @<total>,<clen>,<kind>,<id>,<f4>,<f5>,<f6>,{<hex>},<f8>,
    <timestamp>,<checksum>!@, where total counts the whole frame; joins multipart frames by id."""

    def __init__(self, key):
        self.key = key
        self.buffer = b""
        self.parts = {}

    def feed(self, data):
        self.buffer += data
        messages = []
        while True:
            start = self.buffer.find(b"@")
            if start < 0:
                self.buffer = b""
                break
            self.buffer = self.buffer[start:]
            m = re.match(rb"@{1,2}(\d+),", self.buffer)
            if m is None:
                if re.match(rb"@{1,2}\d*$", self.buffer):
                    break  # header not complete yet
                self.buffer = self.buffer[1:]
                continue
            total = int(m.group(1))
            if len(self.buffer) < total:
                break
            frame = self.buffer[:total].decode("ascii", "replace")
            self.buffer = self.buffer[total:]
            message = self.parse(frame[m.end(1) - m.start():])
            if message is not None:
                messages.append(message)
        return messages

    def parse(self, body):
        end = body.rfind("!")
        fields = body[:end if end >= 0 else len(body)].split(",")
        if len(fields) < 11:
            log("bad frame", body[:80])
            return None
        kind, message_id, content = fields[2], fields[3], fields[7]
        if content.startswith("{") and content.endswith("}"):
            content = content[1:-1]
        if kind.startswith("CC"):
            index, count = kind[2:].split("/")
            self.parts[message_id] = self.parts.get(message_id, "") + content
            if index != count:
                return None
            content = self.parts.pop(message_id)
        try:
            return xor_hex_decode(content, self.key)
        except ValueError as e:
            log("undecodable frame", e)
            return None


# ---------------------------------------------------------------- state

def etag_of(text):
    return str(zlib.crc32(text.encode("utf-8")) & 0xffffffff)


def attr(name, value):
    return " %s=%s" % (name, quoteattr("" if value is None else str(value)))


def elem(name, value):
    return "<%s>%s</%s>" % (name, escape("" if value is None else str(value)), name)


def now_http():
    return email.utils.formatdate(usegmt=True)


class State:
    def __init__(self, data_file):
        with open(data_file, encoding="utf-8") as f:
            data = json.load(f)
        self.lock = threading.RLock()
        self.accounts = {a["account"]: a for a in data.get("accounts", [])}
        self.groups = {g["id"]: g for g in data.get("groups", [])}
        self.online = {}        # account -> Session
        self.queued = {}        # account -> [event xml], delivered at login
        self.sessions = set()   # accounts that have logged in since the server started
        self.sms_out = []       # SMS to numbers that belong to no account

    def find_account(self, name):
        """An account by its name, ecp number or mobile number (the login sends a phone or an
        account in the same attribute)."""
        if name in self.accounts:
            return self.accounts[name]
        for a in self.accounts.values():
            if name and name in (a.get("ecpnumber"), a.get("mobile")):
                return a
        return None

    def deliver(self, account, xml):
        """Pushes an event to an online account, or queues it until its next login."""
        with self.lock:
            session = self.online.get(account)
            if session is None:
                self.queued.setdefault(account, []).append(xml)
                log("queued for", account)
                return False
        try:
            session.send(xml)
        except OSError:
            with self.lock:
                self.queued.setdefault(account, []).append(xml)
            return False
        return True


# ---------------------------------------------------------------- commands

class Session(socketserver.BaseRequestHandler):
    state = None
    key = DEFAULT_KEY
    port = 6002

    def setup(self):
        self.account = None
        self.send_lock = threading.Lock()
        self.reader = FrameReader(self.key)

    def send(self, xml):
        frames = encode_message(xml, self.key)
        with self.send_lock:
            for frame in frames:
                self.request.sendall(frame)
        log("->", self.account or "-", xml[:200])

    def handle(self):
        log("connection from", self.client_address)
        try:
            while True:
                data = self.request.recv(65536)
                if not data:
                    break
                for message in self.reader.feed(data):
                    log("<-", self.account or "-", message[:200])
                    self.dispatch(message)
        except (ConnectionError, OSError):
            pass
        finally:
            self.logout()
            log("connection closed", self.client_address)

    def logout(self):
        with self.state.lock:
            if self.account and self.state.online.get(self.account) is self:
                del self.state.online[self.account]
        self.account = None

    # A reply echoes the request's cmd and id; result is an attribute, the error code both an
    # attribute and an element (the client reads either with XmlUtil.getValue).
    def ok(self, cmd, rid, extra_attrs="", body=""):
        xml = "<rsp%s%s%s%s" % (attr("cmd", cmd), attr("id", rid), attr("result", "ok"), extra_attrs)
        self.send(xml + (">%s</rsp>" % body if body else "/>"))

    def error(self, cmd, rid, code, desc):
        self.send("<rsp%s%s%s%s>%s%s</rsp>" % (attr("cmd", cmd), attr("id", rid), attr("result", "error"),
                                                attr("code", code), elem("code", code), elem("desc", desc)))

    def dispatch(self, message):
        try:
            req = ElementTree.fromstring(message)
        except ElementTree.ParseError:
            cmd = re.search(r'cmd="([^"]*)"', message)
            rid = re.search(r' id="([^"]*)"', message)
            self.error(cmd.group(1) if cmd else "", rid.group(1) if rid else "", "400", "malformed request")
            return
        cmd = req.get("cmd", "")
        rid = req.get("id", "")
        handler = COMMANDS.get(cmd)
        if handler is None:
            self.error(cmd, rid, "404", "unknown command")
            return
        if handler not in OPEN_COMMANDS and self.account is None:
            self.error(cmd, rid, "401", "not logged in")
            return
        try:
            handler(self, cmd, rid, req)
        except (AttributeError, KeyError, ValueError) as e:
            log("failed:", cmd, repr(e))
            self.error(cmd, rid, "500", "server error")

    # allocs: the address of a socket server to use, here this one.
    def cmd_allocs(self, cmd, rid, req):
        self.ok(cmd, rid, body="<redirect%s%s/>" % (attr("ip", HOST), attr("port", self.port)))

    def cmd_heartbeat(self, cmd, rid, req):
        self.ok(cmd, rid)

    def cmd_login(self, cmd, rid, req):
        user = req.find("user")
        key = req.find("key")
        account = None
        if user is not None:
            account = self.state.find_account(user.get("account", ""))
            if account is None:
                return self.error(cmd, rid, "404", "no such account")
            if user.get("password") != account.get("password"):
                return self.error(cmd, rid, "403", "wrong password")
        elif key is not None:
            account = self.state.find_account(key.get("phone", ""))
            if account is None:
                return self.error(cmd, rid, "404", "no such account")
            if (key.text or "") != account.get("key"):
                return self.error(cmd, rid, "403", "wrong key")
        else:
            return self.error(cmd, rid, "403", "no credentials")
        name = account["account"]
        session_id = uuid.uuid4().hex
        with self.state.lock:
            self.logout()
            self.account = name
            self.state.online[name] = self
            # reconnect: whether this account already had a session since the server started
            reconnect = "Y" if name in self.state.sessions else "N"
            self.state.sessions.add(name)
            queued = self.state.queued.pop(name, [])
        self.ok(cmd, rid, attr("account", name) + attr("ecpnumber", account.get("ecpnumber"))
                + attr("reconnect", reconnect), elem("uuid", session_id))
        for xml in queued:
            self.send(xml)

    def cmd_login_notify(self, cmd, rid, req):
        self.ok(cmd, rid)

    def cmd_logout(self, cmd, rid, req):
        self.logout()
        self.ok(cmd, rid)

    # ---- user info

    def profile_xml(self, a):
        return (elem("name", a.get("name")) + elem("nick", a.get("nick")) + elem("ecpnumber", a.get("ecpnumber"))
                + elem("sex", a.get("sex")) + elem("email", a.get("email")) + elem("address", a.get("address"))
                + elem("mobile-tel", a.get("mobile")) + elem("remark", a.get("remark")))

    def cmd_user_info(self, cmd, rid, req):
        user = req.find("user")
        a = self.state.find_account(user.get("account", "") if user is not None else "")
        if a is None:
            return self.error(cmd, rid, "404", "no such account")
        body = self.profile_xml(a)
        self.ok(cmd, rid, body="<user%s%s>%s</user>" % (attr("account", a["account"]), attr("ver", etag_of(body)), body))

    def cmd_my_info(self, cmd, rid, req):
        a = self.state.accounts[self.account]
        private = "".join("<group%s%s/>" % (attr("id", g["id"]), attr("name", g["name"]))
                          for g in a.get("rostergroups", []))
        public = "".join(self.chat_group_attrs_xml(g) for g in self.my_groups())
        body = (self.profile_xml(a) + "<private-group-list>%s</private-group-list>" % private
                + "<public-group-list>%s</public-group-list>" % public)
        self.ok(cmd, rid, body="<user%s%s>%s</user>" % (attr("account", a["account"]), attr("etag", etag_of(body)), body))

    # ---- roster

    def roster(self):
        return self.state.accounts[self.account].get("contacts", [])

    def cmd_dlroster(self, cmd, rid, req):
        users = []
        for name in self.roster():
            c = self.state.accounts.get(name)
            if c is None:
                users.append("<user%s/>" % attr("account", name))
            else:
                users.append("<user%s%s%s%s/>" % (attr("account", name), attr("name", c.get("name")),
                                                  attr("nick", c.get("nick")), attr("ecpnumber", c.get("ecpnumber"))))
        self.ok(cmd, rid, attr("rsp", "false"), "".join(users))

    def cmd_dl_rosterinfo_simple(self, cmd, rid, req):
        rosterlist = req.find("rosterlist")
        asked = [r.text for r in rosterlist.findall("roster")] if rosterlist is not None else []
        names = asked or self.roster()
        users = "".join("<user%s>%s%s</user>" % (attr("account", n), elem("nick", self.state.accounts[n].get("nick")),
                                                 elem("ecpnumber", self.state.accounts[n].get("ecpnumber")))
                        for n in names if n in self.state.accounts)
        etag = etag_of(users)
        if not asked and rosterlist is not None and rosterlist.get("etag") == etag:
            users = ""  # unchanged since the client's copy
        self.ok(cmd, rid, body="<userlist%s>%s</userlist>" % (attr("etag", etag), users))

    def cmd_dlrosterinfo(self, cmd, rid, req):
        users = []
        for name in self.roster():
            c = self.state.accounts.get(name)
            if c is None:
                continue
            users.append("<user%s%s%s%s>%s%s%s</user>" % (
                attr("account", name), attr("name", c.get("name")), attr("nick", c.get("nick")),
                attr("ecpnumber", c.get("ecpnumber")), elem("mobile-tel", c.get("mobile")),
                elem("email", c.get("email")), elem("remark", c.get("remark"))))
        users = "".join(users)
        etag = etag_of(users)
        if (req.findtext("etag") or "") == etag:
            users = ""
        self.ok(cmd, rid, attr("etag", etag), "<userlist>%s</userlist>" % users)

    def cmd_dl_rostergroup_info(self, cmd, rid, req):
        groups = "".join("<group%s%s/>" % (attr("id", g["id"]), attr("name", g["name"]))
                         for g in self.state.accounts[self.account].get("rostergroups", []))
        etag = etag_of(groups)
        if (req.findtext("etag") or "") == etag:
            groups = ""
        self.ok(cmd, rid, body="<grouplist%s>%s</grouplist>" % (attr("etag", etag), groups))

    # ---- chat groups

    def my_groups(self):
        return [g for g in self.state.groups.values() if self.account in g.get("members", [])]

    def chat_group_attrs_xml(self, g):
        return "<group%s%s%s%s%s/>" % (attr("id", g["id"]), attr("name", g["name"]), attr("type", g.get("type")),
                                       attr("etag", etag_of(json.dumps(g, sort_keys=True))), attr("recv_msg", "1"))

    def cmd_dl_grouplist(self, cmd, rid, req):
        groups = "".join("<group%s>%s%s%s%s%s</group>" % (
            attr("opr", "add"), elem("id", g["id"]), elem("name", g["name"]), elem("type", g.get("type")),
            elem("recv_msg", "1"), elem("push_msg", "1")) for g in self.my_groups())
        etag = etag_of(groups)
        if (req.findtext("etag") or "") == etag:
            groups = ""
        self.ok(cmd, rid, attr("etag", etag), "<grouplist>%s</grouplist>" % groups)

    def cmd_groupinfo(self, cmd, rid, req):
        asked = req.find("group")
        g = self.state.groups.get(asked.get("id") if asked is not None else "")
        if g is None or self.account not in g.get("members", []):
            return self.error(cmd, rid, "404", "no such group")
        users = []
        for name in g.get("members", []):
            a = self.state.accounts.get(name, {})
            users.append("<user%s%s>%s%s</user>" % (attr("account", name), attr("type", "owner" if name == g.get("owner") else "member"),
                                                   elem("display-name", a.get("nick", name)), elem("phone", a.get("mobile"))))
        self.ok(cmd, rid, body="<group%s%s%s%s%s%s>%s%s%s</group>" % (
            attr("id", g["id"]), attr("name", g["name"]), attr("type", g.get("type")),
            attr("etag", etag_of(json.dumps(g, sort_keys=True))), attr("owner", g.get("owner")),
            attr("creator", g.get("owner")), elem("subject", g.get("subject")), elem("bulletin", g.get("bulletin")),
            "".join(users)))

    # ---- messages

    def im_event(self, msg_id, receiver, content, im_type):
        return "<event%s%s><im%s%s%s%s%s%s/></event>" % (
            attr("type", "recvim"), attr("id", msg_id), attr("id", msg_id), attr("senderid", self.account),
            attr("receiverid", receiver), attr("content", content), attr("datetime", now_http()), attr("type", im_type))

    def group_event(self, msg_id, g, content):
        sender = self.state.accounts[self.account]
        return "<event%s%s><im%s%s%s%s%s%s/></event>" % (
            attr("type", "recvgpim"), attr("id", msg_id), attr("id", msg_id), attr("groupid", g["id"]),
            attr("senderid", self.account), attr("sendername", sender.get("nick")), attr("content", content),
            attr("datetime", now_http()))

    def send_group(self, msg_id, group_id, content):
        g = self.state.groups.get(group_id)
        if g is None or self.account not in g.get("members", []):
            return False
        event = self.group_event(msg_id, g, content)
        for member in g.get("members", []):
            if member != self.account:
                self.state.deliver(member, event)
        return True

    def send_sms(self, msg_id, number, text):
        """An SMS to the number of an account reaches that account as recvsms; others are kept
        in the outbox."""
        me = self.state.accounts[self.account]
        target = self.state.find_account(number)
        if target is None:
            with self.state.lock:
                self.state.sms_out.append((self.account, number, text))
            log("sms to", number, "kept in the outbox")
            return
        self.state.deliver(target["account"], "<event%s%s><sms%s%s/></event>" % (
            attr("type", "recvsms"), attr("id", msg_id), attr("sender", me.get("mobile")), attr("content", text)))

    def cmd_sendim(self, cmd, rid, req):
        im = req.find("im")
        receiver = im.get("reciever", "") if im is not None else ""
        target = self.state.find_account(receiver)
        if target is None:
            return self.error(cmd, rid, "404", "no such account")
        self.state.deliver(target["account"], self.im_event(rid, target["account"], im.get("content", ""), im.get("type", "")))
        self.ok(cmd, rid)

    def cmd_sendgpim(self, cmd, rid, req):
        im = req.find("im")
        if im is None or not self.send_group(rid, im.get("reciever", ""), im.get("content", "")):
            return self.error(cmd, rid, "404", "no such group")
        self.ok(cmd, rid)

    def cmd_sms(self, cmd, rid, req):
        param = req.find("param")
        if param is None or not param.get("reciever"):
            return self.error(cmd, rid, "400", "no receiver")
        self.send_sms(rid, param.get("reciever"), unquote(param.get("content", ""), encoding="utf-8"))
        self.ok(cmd, rid)

    # send: a message status (receipt) for one IM sender, or one message to several receivers of
    # a type (im, sms, grp).
    def cmd_send(self, cmd, rid, req):
        content = req.find("content")
        if content is not None and content.get("type") == "notify":
            receiver = self.state.find_account(req.findtext("reciever") or "")
            if receiver is None:
                return self.error(cmd, rid, "404", "no such account")
            notify = content.find("notify")
            status = notify.text if notify is not None and notify.text else ""
            self.state.deliver(receiver["account"], "<event%s%s><notify%s%s%s/></event>" % (
                attr("type", "recv"), attr("id", rid), attr("id", rid), attr("senderid", self.account),
                attr("content", status)))
            return self.ok(cmd, rid, attr("reciever", receiver["account"]))
        text = content.text if content is not None and content.text else ""
        done = []
        for r in req.iter("reciever"):
            kind, to = r.get("type"), (r.text or "").strip()
            if kind == "im":
                target = self.state.find_account(to)
                if target is not None:
                    self.state.deliver(target["account"], self.im_event(rid, target["account"], text, ""))
                    done.append(to)
            elif kind == "grp":
                if self.send_group(rid, to, text):
                    done.append(to)
            elif kind == "sms":
                self.send_sms(rid, to, unquote(text, encoding="utf-8"))
                done.append(to)
        if not done:
            return self.error(cmd, rid, "404", "no receiver reached")
        self.ok(cmd, rid, attr("reciever", ",".join(done)))


COMMANDS = {
    "allocs": Session.cmd_allocs,
    "heartbeat": Session.cmd_heartbeat,
    "login": Session.cmd_login,
    "login_notify": Session.cmd_login_notify,
    "logout": Session.cmd_logout,
    "user_info": Session.cmd_user_info,
    "my_info": Session.cmd_my_info,
    "dlroster": Session.cmd_dlroster,
    "dl_rosterinfo_simple": Session.cmd_dl_rosterinfo_simple,
    "dlrosterinfo": Session.cmd_dlrosterinfo,
    "dl_rostergroup_info": Session.cmd_dl_rostergroup_info,
    "dl_grouplist": Session.cmd_dl_grouplist,
    "groupinfo": Session.cmd_groupinfo,
    "sendim": Session.cmd_sendim,
    "sendgpim": Session.cmd_sendgpim,
    "sms": Session.cmd_sms,
    "send": Session.cmd_send,
}
OPEN_COMMANDS = {Session.cmd_allocs, Session.cmd_heartbeat, Session.cmd_login}


class Server(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description="Stand-in ECP socket server (127.0.0.1 only)")
    p.add_argument("--port", type=int, default=6002)
    p.add_argument("--data", default=os.path.join(here, "accounts.json"))
    p.add_argument("--xor-key", default=DEFAULT_KEY,
                   help="key of the frames' XOR layer; the client's setting ecp.xor.key (default %s)" % DEFAULT_KEY)
    args = p.parse_args()
    Session.state = State(args.data)
    Session.key = args.xor_key
    Session.port = args.port
    with Server((HOST, args.port), Session) as server:
        Session.port = server.server_address[1]
        print("ecp stand-in server listening on %s:%d" % (HOST, Session.port), flush=True)
        try:
            server.serve_forever()
        except KeyboardInterrupt:
            pass


if __name__ == "__main__":
    main()
