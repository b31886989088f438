import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * The build step of ARouter, run by Maven after the compile (process-classes) with the compile class
 * path: what arouter-compiler and the arouter-register plugin do in an Android build.
 * 1. Writes the index classes ARouter$$Root$$app (group -> group class) and ARouter$$Providers$$app
 *    (provider interface -> route) from the app's route group classes that are in the build, and compiles them.
 *    An app group that has no table among the app's sources (src/main/java) gets one, as arouter-compiler writes it,
 *    from the @Route classes in the build.
 * 2. Registers every index class (the app's and the library's own) in LogisticsCenter.loadRouterMap(), as the
 *    plugin does, so that ARouter.init finds the routes without scanning dex files (there are none in the JVM).
 * Arguments: the classes folder, the app's source folder.
 */
public class ArouterIndex {
    static final String ROUTES = "com.alibaba.android.arouter.routes";
    static final String MODULE = "app";

    public static void main(String[] args) throws Exception {
        Path classes = Paths.get(args[0]).toAbsolutePath();
        Path routes = classes.resolve(ROUTES.replace('.', '/'));
        Path out = classes.getParent().resolve("generated-sources/arouter");
        Path dir = out.resolve(ROUTES.replace('.', '/'));
        Files.createDirectories(dir);
        // groups that a library's own root (ARouter$$Root$$arouterapi) already indexes are not the app's
        Map<String, Class<? extends IRouteGroup>> indexed = new HashMap<>();
        for (String name : list(routes, "ARouter$$Root$$")) {
            if (!name.endsWith("$$" + MODULE)) {
                ((IRouteRoot) Class.forName(ROUTES + "." + name).getConstructor().newInstance()).loadInto(indexed);
            }
        }
        writeMissingGroups(classes, Paths.get(args[1]).resolve(ROUTES.replace('.', '/')), dir, indexed.keySet());
        List<String> groups = list(routes, "ARouter$$Group$$");
        Map<String, String> root = new TreeMap<>();
        Map<String, String> providers = new TreeMap<>();
        for (String group : groups) {
            if (indexed.values().stream().anyMatch(c -> c.getSimpleName().equals(group))) {
                continue;
            }
            String name = group.substring("ARouter$$Group$$".length());
            root.put(name, group);
            Map<String, RouteMeta> atlas = new HashMap<>();
            IRouteGroup routeGroup = (IRouteGroup) Class.forName(ROUTES + "." + group).getConstructor().newInstance();
            routeGroup.loadInto(atlas);
            // as arouter-compiler, a provider's entry holds its route's own path and group (the table's metas hold them lower-cased)
            for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
                RouteMeta meta = route.getValue();
                if (meta.getType() != RouteType.PROVIDER) {
                    continue;
                }
                Class<?> destination = meta.getDestination();
                for (Class<?> face : destination.getInterfaces()) {
                    String key = face == IProvider.class ? destination.getCanonicalName()
                            : IProvider.class.isAssignableFrom(face) ? face.getCanonicalName() : null;
                    if (key != null) {
                        providers.put(key, String.format("RouteMeta.build(RouteType.PROVIDER, %s.class, \"%s\", \"%s\", null, %d, %d)",
                                destination.getCanonicalName(), route.getKey(), name, meta.getPriority(), meta.getExtra()));
                    }
                }
            }
        }
        StringBuilder rootSource = new StringBuilder(header("IRouteRoot", "IRouteGroup"));
        rootSource.append("public class ARouter$$Root$$" + MODULE + " implements IRouteRoot {\n  @Override\n"
                + "  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {\n");
        root.forEach((name, cls) -> rootSource.append("    routes.put(\"" + name + "\", " + cls + ".class);\n"));
        rootSource.append("  }\n}\n");
        StringBuilder providersSource = new StringBuilder(header("IProviderGroup", "RouteMeta", "RouteType"));
        providersSource.append("public class ARouter$$Providers$$" + MODULE + " implements IProviderGroup {\n  @Override\n"
                + "  public void loadInto(Map<String, RouteMeta> providers) {\n");
        providers.forEach((name, meta) -> providersSource.append("    providers.put(\"" + name + "\", " + meta + ");\n"));
        providersSource.append("  }\n}\n");
        Path rootFile = dir.resolve("ARouter$$Root$$" + MODULE + ".java");
        Path providersFile = dir.resolve("ARouter$$Providers$$" + MODULE + ".java");
        Files.writeString(rootFile, rootSource);
        Files.writeString(providersFile, providersSource);
        compile(classes, List.of(rootFile.toString(), providersFile.toString()));
        List<String> index = new ArrayList<>();
        for (String kind : new String[] {"ARouter$$Root$$", "ARouter$$Interceptors$$", "ARouter$$Providers$$"}) {
            list(routes, kind).forEach(name -> index.add(ROUTES + "." + name));
        }
        register(classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class"), index);
        System.out.println("ARouter index: " + root.size() + " groups, " + providers.size() + " providers");
    }

    /** Writes and compiles ARouter$$Group$$<group> for each group of @Route classes that the sources have no table for. */
    static void writeMissingGroups(Path classes, Path sourceTables, Path dir, java.util.Set<String> libraryGroups) throws Exception {
        Map<String, Map<String, String>> atlas = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            String[] route = new String[2];
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (!desc.equals("Lcom/alibaba/android/arouter/facade/annotation/Route;")) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if (name.equals("path")) {
                                route[0] = (String) value;
                            } else if (name.equals("group")) {
                                route[1] = (String) value;
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
            if (route[0] == null) {
                continue;
            }
            String group = route[1] != null && !route[1].isEmpty() ? route[1] : route[0].split("/")[1];
            if (libraryGroups.contains(group) || Files.exists(sourceTables.resolve("ARouter$$Group$$" + group + ".java"))) {
                continue;
            }
            Class<?> destination = Class.forName(reader.getClassName().replace('/', '.'), false, ArouterIndex.class.getClassLoader());
            RouteType type = android.app.Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY
                    : IProvider.class.isAssignableFrom(destination) ? RouteType.PROVIDER
                    : androidx.fragment.app.Fragment.class.isAssignableFrom(destination) ? RouteType.FRAGMENT : RouteType.UNKNOWN;
            atlas.computeIfAbsent(group, g -> new TreeMap<>()).put(route[0], String.format(
                    "RouteMeta.build(RouteType.%s, %s.class, \"%s\", \"%s\", null, -1, Integer.MIN_VALUE)",
                    type, destination.getCanonicalName(), route[0], group));
        }
        List<String> sources = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> group : atlas.entrySet()) {
            StringBuilder source = new StringBuilder(header("IRouteGroup", "RouteMeta", "RouteType"));
            source.append("public class ARouter$$Group$$" + group.getKey() + " implements IRouteGroup {\n  @Override\n"
                    + "  public void loadInto(Map<String, RouteMeta> atlas) {\n");
            group.getValue().forEach((path, meta) -> source.append("    atlas.put(\"" + path + "\", " + meta + ");\n"));
            source.append("  }\n}\n");
            Path file = dir.resolve("ARouter$$Group$$" + group.getKey() + ".java");
            Files.writeString(file, source);
            sources.add(file.toString());
        }
        compile(classes, sources);
    }

    static void compile(Path classes, List<String> sources) {
        if (sources.isEmpty()) {
            return;
        }
        List<String> args = new ArrayList<>(List.of("-nowarn", "--release", "11", "-cp",
                System.getProperty("java.class.path") + java.io.File.pathSeparator + classes, "-d", classes.toString()));
        args.addAll(sources);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IllegalStateException("the ARouter index did not compile");
        }
    }

    static List<String> list(Path routes, String prefix) throws IOException {
        if (!Files.isDirectory(routes)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.list(routes)) {
            return files.map(p -> p.getFileName().toString())
                    .filter(n -> n.startsWith(prefix) && n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - ".class".length()))
                    .sorted().collect(Collectors.toList());
        }
    }

    static String header(String... types) {
        StringBuilder s = new StringBuilder("package " + ROUTES + ";\n\n");
        for (String type : types) {
            String pkg = type.equals("RouteMeta") ? "facade.model" : type.equals("RouteType") ? "facade.enums" : "facade.template";
            s.append("import com.alibaba.android.arouter.").append(pkg).append('.').append(type).append(";\n");
        }
        return s.append("import java.util.Map;\n\n/**\n * DO NOT EDIT THIS CLASS!!! IT WAS GENERATED BY AROUTER. */\n").toString();
    }

    /** Adds register("...") calls before each return of LogisticsCenter.loadRouterMap(), once. */
    static void register(Path logisticsCenter, List<String> names) throws IOException {
        ClassReader reader = new ClassReader(Files.readAllBytes(logisticsCenter));
        boolean[] done = {false};
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitLdcInsn(Object value) {
                        done[0] |= names.contains(value);
                        super.visitLdcInsn(value);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN && !done[0]) {
                            for (String n : names) {
                                super.visitLdcInsn(n);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        if (!done[0]) {
            Files.write(logisticsCenter, writer.toByteArray());
        }
    }
}
