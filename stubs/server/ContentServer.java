/*
 * Stand-in for the maker's content server, which can't be had here. It zips the folder
 * stubs/content (placeholder product and feature images) and serves it over HTTP on this machine
 * at /DorvimexRoadMap3.1.zip. Start: java stubs/server/ContentServer.java [port] [content folder]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
    public static final String ZIP_PATH = "/DorvimexRoadMap3.1.zip";

    /** Starts serving the zip of the folder on the port of localhost (0: any free port). */
    public static HttpServer start(int port, File content) throws IOException {
        byte[] zip = zip(content.toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ZIP_PATH, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        return server;
    }

    public static byte[] zip(Path root) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File content = new File(args.length > 1 ? args[1] : "stubs/content");
        HttpServer server = start(port, content);
        System.out.println("Serving " + content + " at http://localhost:" + server.getAddress().getPort() + ZIP_PATH);
    }
}
