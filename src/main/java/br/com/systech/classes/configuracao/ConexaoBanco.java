package br.com.systech.classes.configuracao;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens a new connection to the database named in config.properties, in the working directory, on
 * every call. The caller closes it.
 */
public class ConexaoBanco {

    private static Properties propriedades;

    public static Connection conexao() throws ClassNotFoundException, SQLException {
        // Registers the MariaDB driver. Without it on the classpath this throws
        // ClassNotFoundException.
        Class.forName("org.mariadb.jdbc.Driver");
        // The file is read once and then cached for every later connection. Edits take effect only
        // on restart.
        if (propriedades == null) {
            Properties lidas = new Properties();
            try (FileInputStream arquivo = new FileInputStream("config.properties")) {
                lidas.load(arquivo);
            } catch (IOException ex) {
                // Wrapped so that callers handle an unreadable file in the same catch as a
                // database error.
                throw new SQLException("Não foi possível ler config.properties", ex);
            }
            // Set only after a full load, so a failed read is tried again on the next call.
            propriedades = lidas;
        }
        return DriverManager.getConnection(propriedades.getProperty("db.url"), propriedades.getProperty("db.usuario"), propriedades.getProperty("db.senha"));
    }
}
