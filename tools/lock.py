#!/usr/bin/env python3
"""Resolve Android (Gradle-published) dependencies the way Gradle would, into a flat, exact Maven
<dependency> list (correct aar/jar type, each excluding its transitive dependencies).
Usage: lock.py pom.xml       (rewrites the pom's lock-begin/lock-end block from its lock-roots comments)
       lock.py g:a:v ...     (prints the entries)
Reads Gradle module metadata (.module) where published, else the .pom; highest version wins;
KMP root modules are followed to their Android (or JVM) variant ('available-at'); a root written
g:a:v! keeps that version (for one the registry serves where a newer one is asked for)."""
import json, os, re, subprocess, sys
M2 = os.path.expanduser("~/.m2/repository")
MISSING = []
def get(g, a, v, ext):
    """A file of the artifact from the local repository, fetched through Maven's own repositories."""
    f = os.path.join(M2, "%s/%s/%s/%s-%s.%s" % (g.replace('.', '/'), a, v, a, v, ext))
    if not os.path.exists(f):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                        "-Dartifact=%s:%s:%s:%s" % (g, a, v, ext)],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        if not os.path.exists(f):
            return None
    return open(f, encoding='utf-8', errors='replace').read()
def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit(): out.append((1, int(p), ''))
        else: out.append((0, 0, p))           # 1.0.0-alpha01 < 1.0.0
    return out + [(0.5, 0, '')]
def newer(a, b): return b is None or vkey(a) > vkey(b)
def rich(vobj):
    if isinstance(vobj, str): v = vobj
    elif not vobj: return None
    else: v = vobj.get('strictly') or vobj.get('requires') or vobj.get('prefer')
    if not v: return None
    m = re.match(r'^[\[(]([^,\])]*)[,\])]', v)          # [1.7.6] or [1.0,2.0)
    return m.group(1) if m else v
def tag(s, t):
    m = re.search(r'<%s>\s*(.*?)\s*</%s>' % (t, t), s, re.S); return m.group(1) if m else None
def pick_variant(variants):
    best, score = None, -1
    for var in variants:
        at = var.get('attributes', {})
        if at.get('org.gradle.usage') != 'java-runtime' or at.get('org.gradle.category', 'library') not in ('library', 'platform'):
            continue
        s = {'androidJvm': 3, 'jvm': 2, None: 1}.get(at.get('org.jetbrains.kotlin.platform.type'), 0)
        s += {'android': 1}.get(at.get('org.gradle.jvm.environment'), 0) * 0.5
        if s > score: best, score = var, s
    return best
def describe(g, a, v):
    """-> dict(redirect=(g,a,v)|None, deps=[(g,a,v,excl)], constraints=[(g,a,v)], files=[ext])"""
    pom = get(g, a, v, 'pom')
    if pom is None:
        return dict(redirect=None, deps=[], constraints=[], files=[], missing=True)
    if 'published-with-gradle-metadata' in pom:
        mod = get(g, a, v, 'module')
        if mod:
            var = pick_variant(json.loads(mod)['variants'])
            if var is None: return dict(redirect=None, deps=[], constraints=[], files=[])
            if 'available-at' in var:
                t = var['available-at']; return dict(redirect=(t['group'], t['module'], t['version']))
            deps = [(d['group'], d['module'], rich(d.get('version')), {(e.get('group', '*'), e.get('module', '*')) for e in d.get('excludes', [])})
                    for d in var.get('dependencies', []) if rich(d.get('version'))]
            cons = [(d['group'], d['module'], rich(d.get('version'))) for d in var.get('dependencyConstraints', []) if rich(d.get('version'))]
            files = [f['name'].rsplit('.', 1)[1] for f in var.get('files', [])]
            return dict(redirect=None, deps=deps, constraints=cons, files=files)
    # plain POM
    body = re.sub(r'<dependencyManagement>.*?</dependencyManagement>|<build>.*?</build>|<!--.*?-->', '', pom, flags=re.S)
    props = dict(re.findall(r'<([\w.\-]+)>([^<]*)</\1>', (re.search(r'<properties>(.*?)</properties>', body, re.S) or [None, ''])[1]))
    props['project.version'] = v
    packaging = tag(re.sub(r'<(parent|dependencies)>.*?</\1>', '', body, flags=re.S), 'packaging') or 'jar'
    deps = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', body, re.S):
        ex = {(tag(e, 'groupId'), tag(e, 'artifactId')) for e in re.findall(r'<exclusion>(.*?)</exclusion>', d, re.S)}
        d0 = re.sub(r'<exclusions>.*?</exclusions>', '', d, flags=re.S)
        sub = lambda x: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), x) if x else x
        if (tag(d0, 'scope') or 'compile') not in ('compile', 'runtime') or tag(d0, 'optional') == 'true': continue
        dv = rich(sub(tag(d0, 'version')))
        if dv: deps.append((sub(tag(d0, 'groupId')), tag(d0, 'artifactId'), dv, ex))
    cons = []
    if packaging == 'pom':    # a BOM, used as a platform: its dependencyManagement constrains versions
        dm = (re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', pom, re.S) or [None, ''])[1]
        for d in re.findall(r'<dependency>(.*?)</dependency>', dm, re.S):
            if tag(d, 'version') and '$' not in tag(d, 'version'): cons.append((tag(d, 'groupId'), tag(d, 'artifactId'), rich(tag(d, 'version'))))
    files = [] if packaging == 'pom' else ['aar' if packaging == 'aar' else 'jar']
    return dict(redirect=None, deps=deps, constraints=cons, files=files)
def resolve(roots):
    sel, memo = {}, {}
    pinned = {(g, a) for g, a, v in roots if v.endswith('!')}     # g:a:v! keeps v, as Gradle's strictly
    roots = [(g, a, v.rstrip('!')) for g, a, v in roots]
    def info(g, a, v):
        if (g, a, v) not in memo: memo[(g, a, v)] = describe(g, a, v)
        return memo[(g, a, v)]
    for g, a, v in roots: sel[(g, a)] = v
    while True:
        want, cons, seen, alias = dict(sel), {}, set(), {}
        stack = [(g, a, set()) for g, a, v in roots]
        while stack:
            g, a, excl = stack.pop()
            if (g, a) in seen: continue
            seen.add((g, a))
            d = info(g, a, want[(g, a)])
            if d['redirect']:
                tg, ta, tv = d['redirect']; alias[(g, a)] = (tg, ta)
                if newer(tv, want.get((tg, ta))): want[(tg, ta)] = tv
                stack.append((tg, ta, excl)); continue
            for cg, ca, cv in d['constraints']:
                if newer(cv, cons.get((cg, ca))): cons[(cg, ca)] = cv
            for dg, da, dv, ex in d['deps']:
                if (dg, da) in excl or (dg, '*') in excl: continue
                if (dg, da) not in pinned and newer(dv, want.get((dg, da))): want[(dg, da)] = dv
                stack.append((dg, da, ex))
        for k, cv in cons.items():
            if k in seen and k not in pinned and newer(cv, want.get(k)): want[k] = cv
        if want == sel: break
        sel = want
    out = []
    for (g, a) in sorted(seen):
        if info(g, a, sel[(g, a)]).get('missing'): MISSING.append('%s:%s:%s' % (g, a, sel[(g, a)]))
        if (g, a) in alias: continue
        for ext in sorted(set(info(g, a, sel[(g, a)])['files'])):
            out.append((g, a, sel[(g, a)], ext))
    return out
def entry(g, a, v, ext, scope=None):
    return ('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s%s'
            '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
            % (g, a, v, '<type>aar</type>' if ext == 'aar' else '', '<scope>%s</scope>' % scope if scope else ''))
if __name__ == '__main__':
    # lock.py pom.xml : re-resolve the roots named in the pom's "lock-roots" / "lock-test-roots" comments and
    #                   rewrite the block between <!-- lock-begin --> and <!-- lock-end -->
    # lock.py g:a:v ... : print the entries
    args = sys.argv[1:]
    if args and args[0].endswith('.xml'):
        pom = open(args[0]).read()
        roots = lambda key: [tuple(x.split(':')) for x in (re.search(r'\b%s:(.*?)(?=-->|lock-[a-z-]*:)' % key, pom, re.S) or [None, ''])[1].split()]
        main = resolve(roots('lock-roots'))
        have = {(g, a, e): v for g, a, v, e in main}
        lines = [entry(*x) for x in main]
        if roots('lock-test-roots'):
            for g, a, v, e in resolve(roots('lock-roots') + roots('lock-test-roots')):
                if (g, a, e) not in have: lines.append(entry(g, a, v, e, 'test'))
                elif have[(g, a, e)] != v: print('note: tests would want %s:%s:%s' % (g, a, v), file=sys.stderr)
        if MISSING: sys.exit('not in the repository (pin a version that is, as a root): ' + ' '.join(sorted(set(MISSING))))
        pom = re.sub(r'<!-- lock-begin -->.*?<!-- lock-end -->', lambda m: '<!-- lock-begin -->\n' + '\n'.join(lines) + '\n    <!-- lock-end -->', pom, flags=re.S)
        open(args[0], 'w').write(pom)
    else:
        for x in resolve([tuple(a.split(':')) for a in args]): print(entry(*x))
        if MISSING: sys.exit('not in the repository: ' + ' '.join(sorted(set(MISSING))))
