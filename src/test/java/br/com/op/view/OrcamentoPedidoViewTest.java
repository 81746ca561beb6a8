/*
 * Exercises the list window of quotes and orders. It covers the listing for the current month and
 * its total, search by code, closing, the messages shown when nothing is selected, and the actions
 * Processar, Cancelar, Duplicar and Faturar. Tests seed documents with documento(code, type,
 * date), where type 1 lists as ORÇAMENTO and type 2 as PEDIDO. Every seeded document carries the
 * same two items, so each row totals 5,40. The editor and report tests reuse the static helpers
 * celula and selecionar.
 */
package br.com.op.view;

import static br.com.op.Tela.abrir;
import static br.com.op.Tela.campo;
import static br.com.op.Tela.clicar;
import static br.com.op.Tela.consultar;
import static br.com.op.Tela.documento;
import static br.com.op.Tela.esperar;
import static br.com.op.Tela.mensagem;
import static br.com.op.Tela.naTela;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nfe.view.gui.NFeGUI;
import br.com.op.Tela;

import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Tela.class)
class OrcamentoPedidoViewTest {

    /**
     * Today at a fixed 10:00, written as yyyy-MM-dd HH:mm:ss because LocalDate.toString gives the
     * ISO date. Every document seeded with it falls in the current month.
     */
    static final String HOJE = LocalDate.now() + " 10:00:00";

    /**
     * String.valueOf turns each cell into text, so numbers are compared in their formatted form
     * and a null cell would read as "null".
     */
    static String celula(OrcamentoPedidoView view, int linha, int coluna) {
        return String.valueOf(view.getTabela().getValueAt(linha, coluna));
    }

    static void selecionar(OrcamentoPedidoView view, int linha) throws Exception {
        naTela(() -> view.getTabela().setRowSelectionInterval(linha, linha));
    }

    static void teclar(java.awt.Component componente, int tecla) throws Exception {
        // Sends only a KEY_PRESSED event with no character, which reaches listeners and bindings
        // that act on the key press.
        naTela(() -> componente.dispatchEvent(new KeyEvent(componente, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, tecla, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void janelaListaOsDocumentosDoMesComOTotal() throws Exception {
        documento(1, 1, HOJE);
        documento(2, 2, HOJE);
        // The day before the first of this month, which is the last day of the previous month.
        // Document 3 therefore falls outside the default period and is not listed.
        documento(3, 1, LocalDate.now().withDayOfMonth(1).minusDays(1) + " 10:00:00");
        OrcamentoPedidoView view = abrir();
        assertEquals("Orçamentos e Pedidos", view.getTitle());
        assertEquals(2, view.getTabela().getRowCount());
        assertEquals("1", celula(view, 0, 0));
        assertEquals("MARIA DA SILVA", celula(view, 0, 1));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), celula(view, 0, 2));
        // Columns 3 and 4 are subtotal and total: 5,90 less the 0,50 item discount gives 5,40.
        assertEquals("5,90", celula(view, 0, 3));
        assertEquals("5,40", celula(view, 0, 4));
        assertEquals("ORÇAMENTO", celula(view, 0, 5));
        assertEquals("PEDIDO", celula(view, 1, 5));
        // The footer total sums only the listed rows, 5,40 + 5,40, and leaves out document 3.
        assertEquals("10,80", view.getValorTotal().getText());
    }

    @Test
    void pesquisarFiltraPeloCodigoDentroDoPeriodo() throws Exception {
        documento(1, 1, HOJE);
        documento(2, 1, HOJE);
        OrcamentoPedidoView view = abrir();
        JTextField campo = view.getCampoPesquisa();
        campo.setText("2");
        // Enter in the search field filters by code: only document 2 remains, and the total
        // follows the filtered rows.
        teclar(campo, KeyEvent.VK_ENTER);
        assertEquals(1, view.getTabela().getRowCount());
        assertEquals("2", celula(view, 0, 0));
        assertEquals("5,40", view.getValorTotal().getText());
        // An empty search lists every document of the period again. An unknown code leaves the
        // table empty with a 0,00 total.
        campo.setText("");
        clicar(view.getPesquisar());
        naTela(() -> { });
        assertEquals(2, view.getTabela().getRowCount());
        campo.setText("99");
        clicar(view.getPesquisar());
        naTela(() -> { });
        assertEquals(0, view.getTabela().getRowCount());
        assertEquals("0,00", view.getValorTotal().getText());
    }

    @Test
    void filtroAvisaEFecharOuEscFecham() throws Exception {
        OrcamentoPedidoView view = abrir();
        clicar(view.getFiltro());
        assertEquals("Filtros não disponíveis", mensagem());
        clicar(view.getFechar());
        naTela(() -> { });
        assertFalse(view.isDisplayable());
        // A second window opened with abrir closes on Escape pressed in its table, with no button
        // involved.
        OrcamentoPedidoView outra = abrir();
        teclar(outra.getTabela(), KeyEvent.VK_ESCAPE);
        assertFalse(outra.isDisplayable());
    }

    @Test
    void semSelecaoCadaBotaoPedeUmRegistro() throws Exception {
        OrcamentoPedidoView view = abrir();
        // Five buttons share the "registro" message, while Cancelar and Enviar email use
        // "documento", so the expected wording depends on the button.
        for (javax.swing.JButton botao : new javax.swing.JButton[] {view.getAlterar(), view.getProcessar(), view.getDuplicar(), view.getFaturar(), view.getImprimir()}) {
            clicar(botao);
            assertEquals("Por favor selecione um registro!", mensagem());
        }
        for (javax.swing.JButton botao : new javax.swing.JButton[] {view.getCancelar(), view.getEnviarEmail()}) {
            clicar(botao);
            assertEquals("Por favor selecione um documento!", mensagem());
        }
    }

    @Test
    void processarTornaOOrcamentoUmPedido() throws Exception {
        documento(1, 1, HOJE);
        OrcamentoPedidoView view = abrir();
        selecionar(view, 0);
        clicar(view.getProcessar());
        ProcessosGUI processos = esperar(ProcessosGUI.class);
        assertEquals("MARIA DA SILVA", Tela.<JLabel>campo(processos, "cliente").getText());
        JComboBox<?> tipo = campo(processos, "tipo");
        // The type combo starts on the document's current type.
        assertEquals("ORÇAMENTO", String.valueOf(tipo.getSelectedItem()));
        // Index 1 is the order type, as the stored type 2 and the PEDIDO cell confirm.
        naTela(() -> tipo.setSelectedIndex(1));
        clicar(campo(processos, "processar"));
        naTela(() -> { });
        assertEquals("2", consultar("SELECT TIPO_ORCAMENTO_PEDIDO FROM ORCAMENTO_PEDIDO WHERE CODIGO = 1"));
        // The list row updates without reopening the window, and the process window has closed.
        assertEquals("PEDIDO", celula(view, 0, 5));
        assertFalse(processos.isDisplayable());
    }

    @Test
    void cancelarMovimentaOEstoqueUmaVezSo() throws Exception {
        // Document 1 is of type 2, an order.
        documento(1, 2, HOJE);
        OrcamentoPedidoView view = abrir();
        selecionar(view, 0);
        clicar(view.getCancelar());
        naTela(() -> { });
        assertEquals("CANCELADO", celula(view, 0, 5));
        // Cancelling stores type 4, shown as CANCELADO, and writes one stock movement for each of
        // the two items.
        assertEquals("4", consultar("SELECT TIPO_ORCAMENTO_PEDIDO FROM ORCAMENTO_PEDIDO WHERE CODIGO = 1"));
        assertEquals("98.000", consultar("SELECT SALDO FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = 1"));
        assertEquals("90.000", consultar("SELECT SALDO FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = 2"));
        assertEquals("2", consultar("SELECT COUNT(*) FROM MOVIMENTACAO_ESTOQUE WHERE DESCRICAO = 'RETORNAR AO ESTOQUE - CANCELAMENTO ORÇAMENTO / PEDIDO'"));

        // A second cancel on the same row is refused and product 1's balance stays at 98.000, so
        // the stock moves only once.
        selecionar(view, 0);
        clicar(view.getCancelar());
        assertEquals("Documento inválido para edição ou de emissão própria!", mensagem());
        assertEquals("98.000", consultar("SELECT SALDO FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = 1"));
    }

    @Test
    void duplicarCriaUmaCopiaComOsMesmosItens() throws Exception {
        documento(1, 1, HOJE);
        OrcamentoPedidoView view = abrir();
        selecionar(view, 0);
        clicar(view.getDuplicar());
        naTela(() -> { });
        // The copy gets a new code and is appended as row 1 with the same total, so the list total
        // doubles to 10,80.
        assertEquals(2, view.getTabela().getRowCount());
        String copia = celula(view, 1, 0);
        assertEquals("5,40", celula(view, 1, 4));
        assertEquals("10,80", view.getValorTotal().getText());
        // Bound to the copy's own code: both items and the observations text were copied with it.
        assertEquals("2", consultar("SELECT COUNT(*) FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO_ORCAMENTO_PEDIDO = ?", copia));
        assertEquals("OBS", consultar("SELECT DADOS_ADICIONAIS FROM ORCAMENTO_PEDIDO WHERE CODIGO = ?", copia));
    }

    @Test
    void faturarAbreANotaSoParaPedido() throws Exception {
        // Row 0 is order 1 and row 1 is quote 2.
        documento(1, 2, HOJE);
        documento(2, 1, HOJE);
        OrcamentoPedidoView view = abrir();
        selecionar(view, 0);
        clicar(view.getFaturar());
        NFeGUI nfe = esperar(NFeGUI.class);
        // Faturar on an order opens the invoice window with the document's client, its two items
        // and its total.
        assertEquals("Cliente: MARIA DA SILVA", Tela.<JLabel>campo(nfe, "cliente").getText());
        assertEquals(2, Tela.<JTable>campo(nfe, "tabela").getRowCount());
        assertEquals("TOTAL: 5,40", Tela.<JLabel>campo(nfe, "valorTotal").getText());

        selecionar(view, 1);
        clicar(view.getFaturar());
        // On a quote Faturar is refused, and only the start of the message is checked.
        assertTrue(mensagem().startsWith("O documento não é do tipo PEDIDO"));
    }
}
