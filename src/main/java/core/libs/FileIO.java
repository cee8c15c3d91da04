package core.libs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

public class FileIO {

	/** Deletes a file, or a directory with its content. Absent paths are ignored. */
	public static void deleteFile(String sPath) {
		if (Strings.isEmpty(sPath)) return;
		try (Stream<Path> s = Files.walk(new File(path(sPath)).toPath())) {
			s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			// nothing to delete
		}
	}

	/** Copies a directory's content, or a single file, into sDest (created when missing). */
	public static void copyDir(String sSource, String sDest) {
		if (Strings.isEmpty(sSource) || Strings.isEmpty(sDest)) return;
		Path src = new File(path(sSource)).toPath().toAbsolutePath();
		Path dest = new File(path(sDest)).toPath();
		Path base = Files.isDirectory(src) ? src : src.getParent();
		try (Stream<Path> s = Files.walk(src)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path target = dest.resolve(base.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			Log.logScriptInfo("Could not copy " + src + " to " + dest + ": " + e);
			throw new UncheckedIOException("Could not copy " + src + " to " + dest, e);
		}
	}

	/** The path with '\' read as a separator where '/' is the separator. */
	static String path(String sPath) {
		return sPath == null || File.separatorChar != '/' ? sPath : sPath.replace('\\', '/');
	}
}
