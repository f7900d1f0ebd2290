import com.google.gson.Gson;

import contribuyente3.registro.ssppclient.integrador.bean.WS_Formulario;
import contribuyente3.registro.ssppclient.integrador.util.bean.FuncionesFormulario;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Stands in for a form download (HiloDescargarFormulario): installs the stand-in form
 * (src/stubs/formulario) under <pathApp>/formularios/Declaraciones mensuales/0621/1.0/ as its JAR,
 * with the FuncionesFormulario service entry, and its config.dll (a serialized WS_Formulario).
 * Run from the repository root with the program's class path (see the README):
 *   java -cp <classpath> stubs/formulario/InstalarFormulario.java <pathApp>
 */
public class InstalarFormulario {

	public static void main(String[] args) throws Exception {
		WS_Formulario formulario = new Gson().fromJson("{id:'0621', version:'1.0', nombre:'Formulario', contenedor:'Declaraciones mensuales',"
				+ " formulario:true, instalado:true, fecha_vigencia:'31/12/2099'}", WS_Formulario.class);
		Path carpeta = Paths.get(args[0], "formularios", formulario.getContenedor(), formulario.getId(), formulario.getVersion());
		Path clases = Files.createTempDirectory("formulario");
		String fuente = "stubs/formulario/src/stubs/formulario/Formulario0621.java";
		if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", clases.toString(), fuente) != 0) {
			throw new IllegalStateException("no compila " + fuente);
		}
		Files.createDirectories(carpeta);
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(carpeta.resolve(formulario.getNombre() + ".jar").toFile()));
				Stream<Path> archivos = Files.walk(clases)) {
			for (Path clase : archivos.filter(Files::isRegularFile).collect(Collectors.toList())) {
				jar.putNextEntry(new JarEntry(clases.relativize(clase).toString().replace('\\', '/')));
				jar.write(Files.readAllBytes(clase));
			}
			jar.putNextEntry(new JarEntry("META-INF/services/" + FuncionesFormulario.class.getName()));
			jar.write("stubs.formulario.Formulario0621\n".getBytes());
		}
		try (ObjectOutputStream config = new ObjectOutputStream(new FileOutputStream(carpeta.resolve("config.dll").toFile()))) {
			config.writeObject(formulario);
		}
		System.out.println("Formulario instalado en " + carpeta);
	}
}
