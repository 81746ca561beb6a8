package br.com.op;

import br.com.op.view.OrcamentoPedidoView;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.view.gui.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * What the tests share: the database's rows, the program started as a user starts it, and the
 * windows and messages it shows, read and answered the way a user would. As an extension, each
 * test starts from the test rows and ends with every window closed.
 */
public final class Tela implements BeforeEachCallback, AfterEachCallback {

    /**
     * db.url as it was before desligarBanco. Null while the connections point at the real
     * database.
     */
    private static String enderecoBanco;

    @Override
    public void beforeEach(ExtensionContext contexto) throws Exception {
        prepararBanco();
    }

    @Override
    public void afterEach(ExtensionContext contexto) throws Exception {
        // Disposed windows no longer count as showing, so the next test's esperar cannot find one
        // left over from this test.
        fecharJanelas();
        // Only a test that called desligarBanco changed db.url. The shared cached properties are
        // put back so the next test reaches the database.
        if (enderecoBanco != null) {
            propriedadesBanco().setProperty("db.url", enderecoBanco);
            enderecoBanco = null;
        }
    }

    /**
     * Points the program's connections at a port where no database answers, until the test ends.
     */
    public static void desligarBanco() throws Exception {
        // Opening one connection makes ConexaoBanco read and cache config.properties, so the field
        // read below is not null.
        ConexaoBanco.conexao().close();
        enderecoBanco = propriedadesBanco().getProperty("db.url");
        // Port 1 refuses connections, so each DAO's error message contains "Connection refused",
        // as the tests check.
        propriedadesBanco().setProperty("db.url", "jdbc:mariadb://localhost:1/op");
    }

    private static Properties propriedadesBanco() throws Exception {
        // The cached Properties object is changed in place. ConexaoBanco reads db.url from it on
        // every connection.
        Field campo = ConexaoBanco.class.getDeclaredField("propriedades");
        campo.setAccessible(true);
        return (Properties) campo.get(null);
    }

    /**
     * Empties the documents and the stock, and writes client 1, transporter 1, and products 1
     * (cost 0,50, price 1,20) and 2 (cost 0,10, price 0,35) with 100 in stock each.
     */
    public static void prepararBanco() throws Exception {
        // Rows that refer to others are deleted first: an ORCAMENTO_PEDIDO cannot be deleted while
        // its items remain. Types 1 to 4 are kept, and tipoInsereAlteraLeListaEExclui counts on
        // exactly four.
        for (String sql : new String[] {"DELETE FROM ORCAMENTO_PEDIDO_ITEM", "DELETE FROM ORCAMENTO_PEDIDO",
            "DELETE FROM MOVIMENTACAO_ESTOQUE", "DELETE FROM PRODUTO_ESTOQUE", "DELETE FROM PRODUTO", "DELETE FROM CLIENTE",
            "DELETE FROM TRANSPORTADOR", "DELETE FROM TIPO_ORCAMENTO_PEDIDO WHERE CODIGO > 4",
            "INSERT INTO CLIENTE VALUES (1, 'MARIA DA SILVA')", "INSERT INTO TRANSPORTADOR VALUES (1, 'TRANSPORTES RAPIDO')",
            "INSERT INTO PRODUTO VALUES (1, 'PARAFUSO 6MM', 0.50, 1.20), (2, 'ARRUELA 6MM', 0.10, 0.35)",
            "INSERT INTO PRODUTO_ESTOQUE VALUES (1, 1, 100), (1, 2, 100)"}) {
            executar(sql);
        }
    }

    /**
     * A document of client 1 with two items: 2 × 1,20 and 10 × 0,35 less 0,50, total 5,40.
     */
    public static void documento(int codigo, int tipo, String emissao) throws Exception {
        // VALUES follows the table's column order. Subtotal 2,40 + 3,50 = 5,90, less 0,50 of
        // discount, is 5,40. The parameters fill the code, the emission date and the type.
        executar("INSERT INTO ORCAMENTO_PEDIDO VALUES (?, 1, 1, 1, NULL, 1, ?, 5.90, 5.40, 0.50, 0, 5.40, 1, 'OBS', ?)", codigo, emissao, tipo);
        executar("INSERT INTO ORCAMENTO_PEDIDO_ITEM (CODIGO_ORCAMENTO_PEDIDO, CODIGO_EMPRESA, CODIGO_PRODUTO, ITEM, QUANTIDADE, VLR_CUSTO, VLR_UNITARIO, VLR_PRODUTO, VLR_DESCONTO, VLR_TOTAL, STATUS, DATA) "
                + "VALUES (?, 1, 1, 1, 2, 0.50, 1.20, 2.40, 0, 2.40, 'S', NOW()), (?, 1, 2, 2, 10, 0.10, 0.35, 3.50, 0.50, 3.00, 'S', NOW())", codigo, codigo);
    }

    public static void executar(String sql, Object... valores) throws Exception {
        try (Connection conexao = ConexaoBanco.conexao(); PreparedStatement statement = conexao.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                // JDBC parameters count from 1.
                statement.setObject(i + 1, valores[i]);
            }
            statement.execute();
        }
    }

    /**
     * The first column of the first row the query gives, as text.
     */
    public static String consultar(String sql, Object... valores) throws Exception {
        try (Connection conexao = ConexaoBanco.conexao(); PreparedStatement statement = conexao.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                statement.setObject(i + 1, valores[i]);
            }
            ResultSet rs = statement.executeQuery();
            // Null when the query gives no row.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Starts the program through its start and returns its window.
     */
    public static OrcamentoPedidoView abrir() throws Exception {
        Main.main(new String[0]);
        return esperar(OrcamentoPedidoView.class);
    }

    public static <T extends Window> T esperar(Class<T> tipo) throws Exception {
        // 200 tries 50 ms apart: about 10 seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            for (Window janela : Window.getWindows()) {
                if (tipo.isInstance(janela) && janela.isShowing()) {
                    // Lets the events already queued for the window finish before the test reads
                    // its components.
                    naTela(() -> { });
                    return tipo.cast(janela);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("A janela " + tipo.getSimpleName() + " não abriu");
    }

    /**
     * Clicks the button as a user does, without waiting: a click may open a modal window.
     */
    public static void clicar(AbstractButton botao) {
        // Inside invokeAndWait, doClick would not return until a modal window it opens was closed,
        // and the test could not answer that window.
        SwingUtilities.invokeLater(botao::doClick);
    }

    /**
     * Runs on the event thread once the events before it are done.
     */
    public static void naTela(Runnable acao) throws Exception {
        SwingUtilities.invokeAndWait(acao);
    }

    /**
     * Waits for a message, closes it and returns its text.
     */
    public static String mensagem() throws Exception {
        return responder(null);
    }

    /**
     * Waits for a message or question, answers it with the text (null: closes it) and returns what
     * it said.
     */
    public static String responder(String texto) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window janela : Window.getWindows()) {
                // Only a showing dialog holding a JOptionPane counts as a message. The pane may
                // sit deep in the dialog's content.
                JOptionPane painel = janela instanceof JDialog && janela.isShowing() ? painel((JDialog) janela) : null;
                if (painel != null) {
                    // The text is read before the dialog closes.
                    String dito = String.valueOf(painel.getMessage());
                    naTela(() -> {
                        if (texto != null) {
                            // For a question, the answer goes in as the input value before OK.
                            painel.setInputValue(texto);
                        }
                        // Setting a value closes a dialog made by JOptionPane.
                        painel.setValue(JOptionPane.OK_OPTION);
                    });
                    return dito;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Nenhuma mensagem apareceu");
    }

    private static JOptionPane painel(Container recipiente) {
        for (Component componente : recipiente.getComponents()) {
            JOptionPane painel = componente instanceof JOptionPane ? (JOptionPane) componente
                    : componente instanceof Container ? painel((Container) componente) : null;
            if (painel != null) {
                return painel;
            }
        }
        return null;
    }

    /**
     * A private field of a window, as the tests reach the components a user sees.
     */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object objeto, String nome) throws Exception {
        // getDeclaredField sees only the fields of one class, so each superclass is tried in turn.
        for (Class<?> classe = objeto.getClass(); classe != null; classe = classe.getSuperclass()) {
            try {
                Field field = classe.getDeclaredField(nome);
                field.setAccessible(true);
                return (T) field.get(objeto);
            } catch (NoSuchFieldException ex) {
                // the field is declared higher up
            }
        }
        throw new NoSuchFieldException(nome);
    }

    public static void fecharJanelas() throws Exception {
        // Disposed on the event thread, where Swing windows must be changed.
        naTela(() -> {
            for (Window janela : Window.getWindows()) {
                janela.dispose();
            }
        });
    }
}
