#!/usr/bin/env python3
"""Brings first-commit sources into the build (README: "Bringing files in").

  python3 tools/bring-in.py            try every file on excluded-sources.txt
  python3 tools/bring-in.py PATH...    try only these (paths under src/main/java, folders or globs)
  python3 tools/bring-in.py --show PATH...
                                       compile once with them in, print their errors, list unchanged

Takes the files off the list, compiles (mvn -o compile), puts back each first-commit file that has an
error and compiles again, until the build passes. The list only shrinks: a file that compiled before
this run and fails now is reported, not listed. Errors in files that are not on the first commit's
list (stubs/, new classes) stop the run: they have to be mended.
"""
import collections, fnmatch, os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
listing = os.path.join(root, "excluded-sources.txt")
src = "src/main/java/"


def git(*args):
    return subprocess.run(["git", "-C", root] + list(args), check=True, stdout=subprocess.PIPE,
                          text=True).stdout


first = git("rev-list", "--max-parents=0", "HEAD").split()[0]
first_files = {p[len(src):] for p in git("ls-tree", "-r", "--name-only", first, src).split("\n") if p}


def read_list():
    return [l.strip() for l in open(listing)] if os.path.exists(listing) else []


# A listed file moved from its first-commit path (A.2 merged into a missing A) is still one of them.
first_files |= set(read_list())


def write_list(paths):
    open(listing, "w").write("".join(p + "\n" for p in sorted(set(paths))))


ERR = re.compile(r"^\[ERROR\] (?:file://)?(/[^:\[]+?\.(?:kt|java))(?::\[?\d+[,:]\d+\]?| )")


def compile_once():
    shutil.rmtree(os.path.join(root, "target", "classes"), ignore_errors=True)
    run = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], cwd=root, stdout=subprocess.PIPE,
                         stderr=subprocess.STDOUT, text=True)
    failing, foreign = set(), []
    compile_once.lines = []
    out = run.stdout.split("\n")
    for i, line in enumerate(out):
        m = ERR.match(line)
        if not m:
            continue
        if "cannot find symbol" in line and i + 1 < len(out) and "symbol:" in out[i + 1]:
            line += " " + out[i + 1].strip()
        path = os.path.realpath(m.group(1))
        app = os.path.join(root, "target", "app-src") + os.sep
        rel = path[len(app):] if path.startswith(app) else None
        compile_once.lines.append((rel or path, line))
        if rel in first_files:
            failing.add(rel)
        else:
            foreign.append(line)
    if run.returncode != 0 and not failing and not foreign:
        sys.stdout.write(run.stdout[-5000:])
        sys.exit("the build failed without a file error (see above)")
    return run.returncode == 0, failing, foreign


def show(listed, trying):
    write_list(set(listed) - trying)
    try:
        ok, failing, foreign = compile_once()
    finally:
        write_list(listed)
    names = collections.Counter()
    for path, line in compile_once.lines:
        print(line)
        m = re.search(r"Unresolved reference '([^']+)'|symbol: +\w+ (\w+)|package ([\w.]+) does not exist", line)
        if m:
            names[m.group(1) or m.group(2) or m.group(3)] += 1
    print("\n%d files fail, %d compile: %s" % (len(failing), len(trying - failing), " ".join(sorted(trying - failing))))
    print("most unresolved: " + ", ".join("%s %d" % kv for kv in names.most_common(60)))


def main():
    listed = read_list()
    args = sys.argv[1:]
    showing = args[:1] == ["--show"]
    wanted = args[1:] if showing else args
    if wanted:
        wanted = [w.rstrip("/")[len(src):] if w.startswith(src) else w.rstrip("/") for w in wanted]
        trying = {p for p in listed if any(p == w or p.startswith(w + "/") or fnmatch.fnmatch(p, w)
                                           for w in wanted)}
    else:
        trying = set(listed)
    print("trying %d of %d listed files" % (len(trying), len(listed)))
    if showing:
        return show(listed, trying)
    kept_out = set(listed) - trying
    back = set()
    while True:
        write_list(kept_out | back)
        ok, failing, foreign = compile_once()
        if foreign:
            print("\n".join(foreign[:200]))
            sys.exit("errors outside the first commit's files: mend them first (list left as it is now)")
        if ok:
            break
        new_back = failing & trying
        broken = failing - trying
        if broken:
            print("already built and now failing (not listed; mend them):\n  " + "\n  ".join(sorted(broken)))
            sys.exit(1)
        back |= new_back
        print("  %d files fail, %d back on the list" % (len(new_back), len(back)))
    print("brought in %d files; %d remain listed" % (len(trying - back), len(kept_out | back)))


main()
