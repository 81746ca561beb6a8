/*
 * Integration tests that run the DAOs against the database named in config.properties. The Tela
 * extension rewrites the test rows and removes types above 4 before each test, then closes every
 * window after it. Results are checked through the DAOs' own reads or through raw SQL via
 * consultar. Where a DAO shows a modal error dialog, the call runs on another thread with
 * CompletableFuture. Meanwhile mensagem, on the test thread, reads and closes the dialog, and only
 * then is the future's result checked.
 */
package br.com.op.infra.dao;

import static br.com.op.Tela.consultar;
import static br.com.op.Tela.documento;
import static br.com.op.Tela.mensagem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.op.Tela;
import br.com.op.infra.beans.OrcamentoPedido;
import br.com.op.infra.beans.OrcamentoPedidoItem;
import br.com.op.infra.beans.TipoOrcamentoPedido;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.dao.ProdutoDAO;
import br.com.systech.classes.dao.ProdutoEstoqueDAO;
import br.com.systech.classes.dao.UsuarioDAO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Tela.class)
class DAOsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets fresh DAOs.
     */
    private final OrcamentoPedidoDAO orcamentoPedidoDAO = new OrcamentoPedidoDAO();
    private final OrcamentoPedidoItemDAO orcamentoPedidoItemDAO = new OrcamentoPedidoItemDAO();
    private final TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();

    /**
     * Builds a document from rows that must already exist: company 1, user 1, payment type 2 and
     * type 1, besides the client and transporter Tela writes. The totals agree: a subtotal of
     * 10.00, less 0 discount, plus 2.00 freight gives 12.00, paid in 2 installments of 6.00.
     */
    private OrcamentoPedido novoDocumento(boolean comTransportador) {
        OrcamentoPedido documento = new OrcamentoPedido();
        documento.setCodigo_empresa(new EmpresaDAO().get("1"));
        documento.setCodigo_cliente(new ClienteDAO().getClientePorID(1));
        documento.setCodigo_funcionario(new UsuarioDAO().get("1"));
        documento.setCodigo_transportador(comTransportador ? new ClienteDAO().getTransportadorPorID(1) : null);
        documento.setCodigo_tipo_pagamento(new TipoPagamentoDAO().get("2"));
        documento.setData_emissao(new Date());
        documento.setValor_subtotal(new BigDecimal("10.00"));
        documento.setValor_total(new BigDecimal("12.00"));
        documento.setValor_descontos(BigDecimal.ZERO);
        documento.setValor_frete(new BigDecimal("2.00"));
        documento.setValor_parcelas(new BigDecimal("6.00"));
        documento.setParcelas(2);
        documento.setDados_adicionais("ENTREGAR PELA MANHA");
        documento.setTipo_orcamento_pedido(tipoOrcamentoPedidoDAO.get("1"));
        return documento;
    }

    @Test
    void documentoInsereAlteraLeListaEExclui() throws Exception {
        assertTrue(orcamentoPedidoDAO.inserir(novoDocumento(true)));
        // get(0) is the inserted document only because prepararBanco empties ORCAMENTO_PEDIDO
        // before each test.
        OrcamentoPedido lido = orcamentoPedidoDAO.listar().get(0);
        assertEquals(1, lido.getCodigo_transportador().getCodigo());
        assertEquals("MARIA DA SILVA", lido.getCodigo_cliente().getNome());
        assertEquals(2, lido.getCodigo_tipo_pagamento().getCodigo());
        // compareTo ignores scale, whereas equals would tell 12.00 from 12.0000.
        assertEquals(0, new BigDecimal("12.00").compareTo(lido.getValor_total()));

        lido.setParcelas(3);
        lido.setTipo_orcamento_pedido(tipoOrcamentoPedidoDAO.get("2"));
        assertTrue(orcamentoPedidoDAO.alterar(lido));
        OrcamentoPedido alterado = orcamentoPedidoDAO.get(String.valueOf(lido.getCodigo()));
        assertEquals(3, alterado.getParcelas());
        assertEquals("PEDIDO", alterado.getTipo_orcamento_pedido().getDescricao());
        assertEquals("ENTREGAR PELA MANHA", orcamentoPedidoDAO.listarFiltro(String.valueOf(lido.getCodigo())).get(0).getDados_adicionais());

        // The next query expects the simplified insert to leave DATA_EMISSAO null, and finds its
        // row by that.
        int simplificado = orcamentoPedidoDAO.inserirSimplificado(lido);
        assertEquals(String.valueOf(simplificado), consultar("SELECT CODIGO FROM ORCAMENTO_PEDIDO WHERE DATA_EMISSAO IS NULL"));
        assertTrue(orcamentoPedidoDAO.excluir(String.valueOf(simplificado)));
        assertNull(orcamentoPedidoDAO.get(String.valueOf(simplificado)));
    }

    @Test
    void documentoSemTransportadorGravaNuloELeNulo() {
        OrcamentoPedido documento = novoDocumento(false);
        assertTrue(orcamentoPedidoDAO.inserir(documento));
        OrcamentoPedido lido = orcamentoPedidoDAO.listar().get(0);
        assertNull(lido.getCodigo_transportador());
        // No transporter has code 0, so this yields null and the update again writes no
        // transporter.
        lido.setCodigo_transportador(new ClienteDAO().getTransportadorPorID(0));
        assertTrue(orcamentoPedidoDAO.alterar(lido));
        assertNull(orcamentoPedidoDAO.get(String.valueOf(lido.getCodigo())).getCodigo_transportador());
    }

    @Test
    void listaDoPeriodoInclusiveOsExtremosEFiltradaPeloCodigo() throws Exception {
        // Four emissions around December: one second before it starts, its first second, its last
        // second, and the next midnight.
        documento(1, 1, "2026-11-30 23:59:59");
        documento(2, 1, "2026-12-01 00:00:00");
        documento(3, 2, "2026-12-31 23:59:59");
        documento(4, 1, "2027-01-01 00:00:00");
        // Both bounds carry 10:30, yet documents 2 and 3 at the edges of those days are returned
        // while 1 and 4 are not, so the filter must compare whole days. An empty third argument
        // applies no code filter.
        List<OrcamentoPedido> periodo = orcamentoPedidoDAO.listarFiltro("2026-12-01 10:30:00", "2026-12-31 10:30:00", "");
        assertEquals(List.of(2, 3), periodo.stream().map(OrcamentoPedido::getCodigo).collect(Collectors.toList()));
        assertEquals("PEDIDO", periodo.get(1).getTipo_orcamento_pedido().getDescricao());
        assertEquals(3, orcamentoPedidoDAO.listarFiltro("2026-12-01 10:30:00", "2026-12-31 10:30:00", "3").get(0).getCodigo());
        // Document 4 lies outside the period, so filtering on its code gives an empty list.
        assertTrue(orcamentoPedidoDAO.listarFiltro("2026-12-01 10:30:00", "2026-12-31 10:30:00", "4").isEmpty());
    }

    @Test
    void itemInsereAlteraLeListaEExclui() throws Exception {
        documento(1, 1, "2026-12-05 10:00:00");
        // Index 1 is the second item Tela.documento writes, product 2, whose status 'S' is read as
        // true.
        OrcamentoPedidoItem item = orcamentoPedidoItemDAO.listarPorOrcamentoPedido("1").get(1);
        assertEquals("ARRUELA 6MM", item.getCodigo_produto().getDescricao());
        assertTrue(item.isStatus());

        // The read item is reused as a new row: item 3 of the same document, with quantity 4 and
        // status false.
        item.setItem(3);
        item.setQuantidade(new BigDecimal("4"));
        item.setStatus(false);
        assertTrue(orcamentoPedidoItemDAO.inserir(item));
        // Three rows in the whole table, since document 1 is the only document.
        assertEquals(3, orcamentoPedidoItemDAO.listar().size());
        OrcamentoPedidoItem terceiro = orcamentoPedidoItemDAO.listarPorOrcamentoPedido("1").get(2);
        assertFalse(terceiro.isStatus());
        assertEquals(0, new BigDecimal("4").compareTo(terceiro.getQuantidade()));

        // The third item is switched to product 1, which the read below checks.
        terceiro.setCodigo_produto(new ProdutoDAO(new ProdutoEstoqueDAO()).get("1"));
        assertTrue(orcamentoPedidoItemDAO.alterar(terceiro));
        String codigo = String.valueOf(terceiro.getCodigo());
        assertEquals(1, orcamentoPedidoItemDAO.get(codigo).getCodigo_produto().getCodigo());
        assertEquals(1, orcamentoPedidoItemDAO.listarFiltro(codigo).size());
        assertTrue(orcamentoPedidoItemDAO.excluir(codigo));
        assertNull(orcamentoPedidoItemDAO.get(codigo));
        // Removes the two original items that remain after the third was deleted.
        assertTrue(orcamentoPedidoItemDAO.excluirItensPorOrcamentoPedido("1"));
        assertTrue(orcamentoPedidoItemDAO.listarPorOrcamentoPedido("1").isEmpty());
    }

    @Test
    void tipoInsereAlteraLeListaEExclui() {
        TipoOrcamentoPedido tipo = new TipoOrcamentoPedido();
        tipo.setDescricao("CONSIGNADO");
        assertTrue(tipoOrcamentoPedidoDAO.inserir(tipo));
        List<TipoOrcamentoPedido> tipos = tipoOrcamentoPedidoDAO.listar();
        // Five, because prepararBanco leaves no type above 4; the test takes the new type to be
        // listed last, at index 4.
        assertEquals(5, tipos.size());
        TipoOrcamentoPedido novo = tipos.get(4);
        novo.setDescricao("DEMONSTRACAO");
        assertTrue(tipoOrcamentoPedidoDAO.alterar(novo));
        assertEquals("DEMONSTRACAO", tipoOrcamentoPedidoDAO.listarFiltro(String.valueOf(novo.getCodigo())).get(0).getDescricao());
        assertTrue(tipoOrcamentoPedidoDAO.excluir(String.valueOf(novo.getCodigo())));
        assertNull(tipoOrcamentoPedidoDAO.get(String.valueOf(novo.getCodigo())));
    }

    @Test
    void excluirRegistroAindaReferenciadoAvisaQueEstaVinculado() throws Exception {
        // Document 1 with type 2 and two items, so both the document and the type are still
        // referenced.
        documento(1, 2, "2026-12-05 10:00:00");
        // Runs off the test thread because excluir shows a modal message that blocks until
        // mensagem closes it.
        CompletableFuture<Boolean> documento = CompletableFuture.supplyAsync(() -> orcamentoPedidoDAO.excluir("1"));
        assertTrue(mensagem().startsWith("O registro já esta vinculado!"));
        assertFalse(documento.get());
        CompletableFuture<Boolean> tipo = CompletableFuture.supplyAsync(() -> tipoOrcamentoPedidoDAO.excluir("2"));
        assertTrue(mensagem().startsWith("O registro já esta vinculado!"));
        assertFalse(tipo.get());
        // Both items remain, so the refused delete removed nothing.
        assertEquals("2", consultar("SELECT COUNT(*) FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO_ORCAMENTO_PEDIDO = 1"));
    }

    @Test
    void semBancoAvisaERetornaFalsoNuloOuVazio() throws Exception {
        // Built before the database is switched off, since novoDocumento itself queries it.
        OrcamentoPedido documento = novoDocumento(true);
        Tela.desligarBanco();
        List<Supplier<Object>> chamadas = List.of(() -> orcamentoPedidoDAO.inserir(documento), () -> orcamentoPedidoItemDAO.inserir(new OrcamentoPedidoItem()),
                () -> tipoOrcamentoPedidoDAO.get("1"), tipoOrcamentoPedidoDAO::listar, () -> tipoOrcamentoPedidoDAO.excluir("1"));
        // Arrays.asList, because List.of rejects the null expected from get.
        List<Object> esperados = Arrays.asList(false, false, null, List.of(), false);
        for (int i = 0; i < chamadas.size(); i++) {
            CompletableFuture<Object> resultado = CompletableFuture.supplyAsync(chamadas.get(i));
            // Each call must show a dialog naming the refused connection, which mensagem closes so
            // that the call can return its fallback value.
            assertTrue(mensagem().contains("Connection refused"));
            assertEquals(esperados.get(i), resultado.get());
        }
    }
}
