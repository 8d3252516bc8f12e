// Build step after compile: does what the arouter-register Gradle plugin does. It makes
// LogisticsCenter.loadRouterMap() call register(name) for every generated ARouter$$Root$$*,
// ARouter$$Providers$$* and ARouter$$Interceptors$$* class, since ARouter's dex scan finds
// nothing on the JVM. Usage: java -cp asm.jar build/ARouterRegister.java target/classes
import org.objectweb.asm.*;
import java.io.File;
import java.nio.file.*;
import java.util.*;

/**
 * Rewrites the compiled LogisticsCenter class in place so that loadRouterMap registers each
 * generated root, provider and interceptor class by name. main collects those classes from the
 * routes directory, sorts their names and stops if the first name already appears in
 * LogisticsCenter's bytes. Otherwise an ASM visitor chain copies the class, adding one ldc and one
 * static register call per name before each RETURN of loadRouterMap, and overwrites the file.
 */
public class ARouterRegister {
    public static void main(String[] args) throws Exception {
        File routes = new File(args[0], "com/alibaba/android/arouter/routes");
        List<String> names = new ArrayList<>();
        for (String f : Objects.requireNonNull(routes.list())) {
            if (f.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class")) {
                // Drops ".class": "ARouter$$Root$$app.class" becomes
                // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                names.add("com.alibaba.android.arouter.routes." + f.substring(0, f.length() - 6));
            }
        }
        // Sorting gives the same inserted call order on every run.
        Collections.sort(names);
        Path center = Paths.get(args[0], "com/alibaba/android/arouter/core/LogisticsCenter.class");
        byte[] bytes = Files.readAllBytes(center);
        // ISO-8859-1 maps each byte to one char, so a name already in the constant pool shows up
        // verbatim and a second run adds nothing; at least one route class must exist for get(0).
        if (new String(bytes, "ISO-8859-1").contains(names.get(0))) return; // already done
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Inserting before every RETURN covers each exit path of loadRouterMap.
                        if (opcode == Opcodes.RETURN) {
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
                        // With flags 0 the writer computes no maxes, so the pushed String needs a
                        // stack depth of at least 1.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter: registered " + names);
    }
}
