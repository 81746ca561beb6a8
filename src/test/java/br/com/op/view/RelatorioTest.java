/*
 * Checks the printed quote and its e-mail. It covers the report viewer's first page, the failure
 * path when the database is switched off, and the message sent with the PDF attached. Each test
 * starts from document 1, a quote dated today seeded by the BeforeEach method, and selects it in
 * the list window. The report text is compared as the page's text elements joined with '|', so
 * adding, removing or reordering an element in the layout changes these strings.
 */
package br.com.op.view;

import static br.com.op.Tela.abrir;
import static br.com.op.Tela.campo;
import static br.com.op.Tela.clicar;
import static br.com.op.Tela.documento;
import static br.com.op.Tela.esperar;
import static br.com.op.Tela.mensagem;
import static br.com.op.Tela.responder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.op.Tela;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.Window;
import java.time.LocalDate;
import java.util.Arrays;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Tela.class)
class RelatorioTest {

    @BeforeEach
    void banco() throws Exception {
        documento(1, 1, LocalDate.now() + " 10:00:00");
    }

    @Test
    void imprimirMostraODocumentoComItensETotais() throws Exception {
        OrcamentoPedidoView view = abrir();
        OrcamentoPedidoViewTest.selecionar(view, 0);
        clicar(view.getImprimir());
        JasperViewer viewer = esperar(JasperViewer.class);
        // The JasperPrint is reached by name: the viewer's component called viewer, then that
        // component's viewerContext.
        JasperPrint relatorio = Tela.<JRViewerController>campo(campo(viewer, "viewer"), "viewerContext").getJasperPrint();
        StringBuilder textos = new StringBuilder();
        // Only text elements of page 0 are kept, each followed by '|', in the page's element
        // order.
        for (JRPrintElement elemento : relatorio.getPages().get(0).getElements()) {
            if (elemento instanceof JRPrintText) {
                textos.append(((JRPrintText) elemento).getFullText()).append('|');
            }
        }
        // %td/%<tm/%<tY reuses the same date through the < flag and gives dd/MM/yyyy.
        String esperado = "ORÇAMENTO Nº 1|Emissão: " + String.format("%td/%<tm/%<tY", LocalDate.now()) + "|Cliente: MARIA DA SILVA|";
        assertTrue(textos.toString().startsWith(esperado), textos.toString());
        // Each item prints quantity, unit price, discount and total: 2,00 x 1,20 = 2,40, and 10,00
        // x 0,35 - 0,50 = 3,00.
        assertTrue(textos.toString().contains("|PARAFUSO 6MM|2,00|1,20|0,00|2,40|ARRUELA 6MM|10,00|0,35|0,50|3,00|"), textos.toString());
        assertTrue(textos.toString().endsWith("|Subtotal: 5,90|Descontos: 0,50|Frete: 0,00|TOTAL: 5,40|"), textos.toString());
    }

    @Test
    void imprimirSemBancoAvisaENaoAbreRelatorioVazio() throws Exception {
        OrcamentoPedidoView view = abrir();
        OrcamentoPedidoViewTest.selecionar(view, 0);
        // The database is switched off after the row is selected, so only the printing step meets
        // the failure.
        Tela.desligarBanco();
        clicar(view.getImprimir());
        assertTrue(mensagem().startsWith("Erro ao imprimir:"));
        Tela.naTela(() -> { });
        // After the error, no JasperViewer may be showing among any of the application's windows.
        assertFalse(Arrays.stream(Window.getWindows()).anyMatch(janela -> janela instanceof JasperViewer && janela.isShowing()));
    }

    @Test
    void enviarPorEmailEntregaOPdfECancelarNaoEnvia() throws Exception {
        // GreenMail's test SMTP setup provides a local server to receive the message. The finally
        // block stops it even when an assertion fails.
        GreenMail servidor = new GreenMail(ServerSetupTest.SMTP);
        servidor.start();
        try {
            OrcamentoPedidoView view = abrir();
            OrcamentoPedidoViewTest.selecionar(view, 0);
            clicar(view.getEnviarEmail());
            // responder answers the input dialog, and its return value is compared with the prompt
            // text.
            assertEquals("E-mail do destinatário:", responder("cliente@exemplo.com.br"));
            assertEquals("E-mail enviado para cliente@exemplo.com.br!", mensagem());
            MimeMessage recebida = servidor.getReceivedMessages()[0];
            assertEquals("orcamentos@localhost", recebida.getFrom()[0].toString());
            assertEquals("Orçamento / Pedido 1", recebida.getSubject());
            // Body part 1 of the multipart message is the PDF attachment.
            MimeBodyPart anexo = (MimeBodyPart) ((MimeMultipart) recebida.getContent()).getBodyPart(1);
            assertEquals("orcamento_pedido_1.pdf", anexo.getFileName());
            // The attachment's first page is read back as text, and pages count from 1 here.
            String pdf = new PdfTextExtractor(new PdfReader(anexo.getInputStream())).getTextFromPage(1);
            assertTrue(pdf.contains("MARIA DA SILVA") && pdf.contains("TOTAL: 5,40"), pdf);

            clicar(view.getEnviarEmail());
            // A cancelled prompt (null) and a blank address each end without sending, so the
            // server still holds only one message.
            responder(null);
            clicar(view.getEnviarEmail());
            responder(" ");
            Tela.naTela(() -> { });
            assertEquals(1, servidor.getReceivedMessages().length);
        } finally {
            servidor.stop();
        }
    }
}
