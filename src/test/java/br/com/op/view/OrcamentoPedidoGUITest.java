/*
 * Drives the quote and order editor window through its widgets and checks the results in its
 * labels, in the list window and in the database. Each test opens the list window with abrir and
 * seeds rows with documento where it needs them. The helpers cover the common gestures: novo opens
 * a blank editor from the list, digitar fills a text field, adicionar adds one item and texto
 * reads a label. Components are reached by name through Tela.campo, so renaming a component in the
 * editor breaks these tests.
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

import br.com.op.Tela;

import java.awt.event.MouseEvent;
import java.time.LocalDate;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Tela.class)
class OrcamentoPedidoGUITest {

    static void digitar(OrcamentoPedidoGUI editor, String campo, String texto) throws Exception {
        // Sets the text inside naTela. Setting it directly fires no key events, so key listeners
        // in the editor do not run.
        JTextField field = campo(editor, campo);
        naTela(() -> field.setText(texto));
    }

    /**
     * Reads a JLabel. The editor shows the computed totals and the client name as labels, not as
     * fields.
     */
    static String texto(OrcamentoPedidoGUI editor, String campo) throws Exception {
        return Tela.<JLabel>campo(editor, campo).getText();
    }

    /**
     * Types the product code and Enter, which brings its sale price, then the quantity and
     * discount, and clicks Adicionar.
     */
    static void adicionar(OrcamentoPedidoGUI editor, String produto, String quantidade, String desconto) throws Exception {
        digitar(editor, "codigoProduto", produto);
        JTextField codigoProduto = campo(editor, "codigoProduto");
        // Firing the field's action, as Enter would, loads the product's sale price into
        // valorUnitario. The first test checks it as 1,20 for product 1.
        naTela(codigoProduto::postActionEvent);
        digitar(editor, "quantidade", quantidade);
        digitar(editor, "desconto", desconto);
        clicar(campo(editor, "adicionarItem"));
        // An empty naTela task follows the click before the caller reads the totals or adds
        // another item.
        naTela(() -> { });
    }

    /**
     * Clicks Novo on the list and waits for the editor window it opens, which the other helpers
     * then use.
     */
    static OrcamentoPedidoGUI novo(OrcamentoPedidoView view) throws Exception {
        clicar(view.getNovo());
        return esperar(OrcamentoPedidoGUI.class);
    }

    @Test
    void novoComDoisItensEntraNaListaComOTotal() throws Exception {
        OrcamentoPedidoView view = abrir();
        OrcamentoPedidoGUI editor = novo(view);
        digitar(editor, "codigoCliente", "1");
        digitar(editor, "codigoTipoPagamento", "2");
        // Product 1, quantity 2, no discount: 2 x 1,20 = 2,40.
        adicionar(editor, "1", "2", "");
        assertEquals("1,20", Tela.<JTextField>campo(editor, "valorUnitario").getText());
        // Product 2 at 0,35 each gives 10 x 0,35 = 3,50, less the 0,50 discount. The document
        // subtotal is 2,40 + 3,50 = 5,90 and its total 5,90 - 0,50 = 5,40, the values read back
        // from list columns 3 and 4.
        adicionar(editor, "2", "10", "0,50");
        clicar(campo(editor, "salvar"));
        naTela(() -> { });
        // Saving disposes the editor, and the new document becomes the list's only row.
        assertFalse(editor.isDisplayable());
        assertEquals(1, view.getTabela().getRowCount());
        assertEquals("5,90", OrcamentoPedidoViewTest.celula(view, 0, 3));
        assertEquals("5,40", OrcamentoPedidoViewTest.celula(view, 0, 4));
        // The generated code is read from column 0 and bound to the queries' placeholder.
        String codigo = OrcamentoPedidoViewTest.celula(view, 0, 0);
        // Items are numbered 1 and 2 in the order they were added, and both have status S.
        assertEquals("1,2", consultar("SELECT GROUP_CONCAT(ITEM ORDER BY ITEM) FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO_ORCAMENTO_PEDIDO = ? AND STATUS = 'S'", codigo));
        // Item 1's cost is stored as 0.50, apart from its 1,20 sale price. Values read from the
        // database use a dot and fixed decimals.
        assertEquals("0.50", consultar("SELECT VLR_CUSTO FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO_ORCAMENTO_PEDIDO = ? AND ITEM = 1", codigo));
        // Only the client and payment type were typed, so the save itself fills in employee 1 and
        // company 1.
        assertEquals("1", consultar("SELECT COUNT(*) FROM ORCAMENTO_PEDIDO WHERE CODIGO_FUNCIONARIO = 1 AND CODIGO_EMPRESA = 1 AND CODIGO_TIPO_PAGAMENTO = 2"));
    }

    @Test
    void alterarMostraODocumentoEGravaAQuantidadeMudada() throws Exception {
        // Seeds document 1 of type 1, a quote, dated today, with the same two items: subtotal
        // 5,90, total 5,40.
        documento(1, 1, LocalDate.now() + " 10:00:00");
        OrcamentoPedidoView view = abrir();
        OrcamentoPedidoViewTest.selecionar(view, 0);
        clicar(view.getAlterar());
        OrcamentoPedidoGUI editor = esperar(OrcamentoPedidoGUI.class);
        // Opening a document for change fills the header, the observations and the total from the
        // stored document.
        assertEquals("MARIA DA SILVA", texto(editor, "nomeCliente"));
        assertEquals("1", Tela.<JTextField>campo(editor, "codigoTipoPagamento").getText());
        assertEquals("OBS", Tela.<JTextArea>campo(editor, "dadosAdicionais").getText());
        assertEquals("5,40", texto(editor, "valorTotal"));
        JTable itens = campo(editor, "tabelaItens");
        assertEquals(2, itens.getRowCount());

        // Row 1, the second item, is selected before the click is dispatched, so the table's mouse
        // handling sees it as the selected row.
        naTela(() -> {
            itens.setRowSelectionInterval(1, 1);
            itens.dispatchEvent(new MouseEvent(itens, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 20, 1, false));
        });
        // The quantity shows with two decimals: 10,00 for the stored 10.
        assertEquals("10,00", Tela.<JTextField>campo(editor, "quantidade").getText());
        digitar(editor, "quantidade", "20");
        clicar(campo(editor, "alterarItem"));
        naTela(() -> { });
        // Only the second item changes: 20 x 0,35 - 0,50 = 6,50, plus 2,40 gives 8,90.
        assertEquals("8,90", texto(editor, "valorTotal"));
        clicar(campo(editor, "salvar"));
        naTela(() -> { });
        assertEquals("8,90", OrcamentoPedidoViewTest.celula(view, 0, 4));
        // The new quantity is stored with three decimals.
        assertEquals("20.000", consultar("SELECT QUANTIDADE FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO_ORCAMENTO_PEDIDO = 1 AND ITEM = 2"));
        // The item count is still two, so the change replaced the item and added no new row.
        assertEquals("2", consultar("SELECT COUNT(*) FROM ORCAMENTO_PEDIDO_ITEM"));
    }

    @Test
    void salvarSemClienteEhRecusadoENadaGrava() throws Exception {
        OrcamentoPedidoGUI editor = novo(abrir());
        digitar(editor, "codigoTipoPagamento", "1");
        adicionar(editor, "1", "1", "");
        clicar(campo(editor, "salvar"));
        // No client code was typed, so saving shows this message and stops. The editor stays open
        // and no document row is written.
        assertEquals("Informe um cliente válido!", mensagem());
        assertTrue(editor.isDisplayable());
        assertEquals("0", consultar("SELECT COUNT(*) FROM ORCAMENTO_PEDIDO"));
    }

    @Test
    void totaisSeguemOsItensOFreteEAsParcelas() throws Exception {
        OrcamentoPedidoGUI editor = novo(abrir());
        // Freight 4,00 and 3 installments are set before any item, so every total below includes
        // them.
        digitar(editor, "frete", "4,00");
        digitar(editor, "parcelas", "3");
        adicionar(editor, "1", "3", "0,10");
        adicionar(editor, "2", "10", "0,50");
        // Subtotal 3 x 1,20 + 10 x 0,35 = 3,60 + 3,50 = 7,10. Discounts 0,10 + 0,50 = 0,60. Total
        // 7,10 - 0,60 + 4,00 = 10,50. Each installment is 10,50 / 3 = 3,50.
        assertEquals("7,10", texto(editor, "valorSubtotal"));
        assertEquals("0,60", texto(editor, "valorDescontos"));
        assertEquals("10,50", texto(editor, "valorTotal"));
        assertEquals("3,50", texto(editor, "valorParcelas"));

        JTable itens = campo(editor, "tabelaItens");
        naTela(() -> itens.setRowSelectionInterval(0, 0));
        clicar(campo(editor, "removerItem"));
        naTela(() -> { });
        // With the first item removed, the total is 3,50 - 0,50 + 4,00 = 7,00, and 7,00 / 3 =
        // 2,333... shows as 2,33.
        assertEquals("7,00", texto(editor, "valorTotal"));
        assertEquals("2,33", texto(editor, "valorParcelas"));
    }
}
